// Stand-in for the NetworkBench agent's com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
// (served by no registry). It only traced click timings for the agent, which is not rebuilt:
// entering and leaving a click handler do nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }
}
