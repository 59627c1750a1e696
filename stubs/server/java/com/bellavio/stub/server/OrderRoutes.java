package com.bellavio.stub.server;

/**
 * Orders (issue 4).
 */
class OrderRoutes {

    static void register(final StubServer server) {
    }
}
