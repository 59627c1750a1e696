package com.bellavio.stub.server;

/**
 * Account and money (issue 7).
 */
class AccountRoutes {

    static void register(final StubServer server) {
    }
}
