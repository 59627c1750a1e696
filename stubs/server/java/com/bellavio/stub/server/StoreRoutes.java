package com.bellavio.stub.server;

/**
 * Store settings, details and categories (issue 6).
 */
class StoreRoutes {

    static void register(final StubServer server) {
    }
}
