package com.bellavio.stub.server;

/**
 * The login and the shop home: pMember/login/, pStore/list/.
 */
class ShopRoutes {

    static void register(final StubServer server) {
    }
}
