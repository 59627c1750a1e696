package com.bellavio.stub.server;

/**
 * The pay terminal's phone/* paths (issue 9).
 */
class TerminalRoutes {

    static void register(final StubServer server) {
    }
}
