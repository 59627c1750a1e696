// Stand-in for the NetworkBench agent's com.networkbench.agent.impl.instrumentation
// NBSJSONArrayInstrumentation (served by no registry): a pass-through to org.json.JSONArray.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class NBSJSONArrayInstrumentation {

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }

    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }
}
