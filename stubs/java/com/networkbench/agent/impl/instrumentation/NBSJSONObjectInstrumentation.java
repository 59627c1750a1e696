// Stand-in for the NetworkBench agent's com.networkbench.agent.impl.instrumentation
// NBSJSONObjectInstrumentation (served by no registry): a pass-through to org.json.JSONObject.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
