package com.bellavio.stub.server;

/**
 * Stock and goods (issue 5).
 */
class StockRoutes {

    static void register(final StubServer server) {
    }
}
