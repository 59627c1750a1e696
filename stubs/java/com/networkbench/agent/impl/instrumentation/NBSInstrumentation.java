// Stand-in for the NetworkBench agent's com.networkbench.agent.impl.instrumentation.NBSInstrumentation
// (served by no registry): openConnection hands back the connection it wraps.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
