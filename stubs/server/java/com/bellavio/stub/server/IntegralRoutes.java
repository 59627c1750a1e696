package com.bellavio.stub.server;

/**
 * Integral trade, paying for it and air recharge (issue 8).
 */
class IntegralRoutes {

    static void register(final StubServer server) {
    }
}
