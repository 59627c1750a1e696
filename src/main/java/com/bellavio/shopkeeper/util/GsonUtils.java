/*
 * Deserializes JSON into a given class through one Gson instance. The instance is created in the
 * static initializer and shared by all callers, and a Gson instance can be shared across threads.
 */
package com.bellavio.shopkeeper.util;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class GsonUtils {
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static <T> T fromJson(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = NBSGsonInstrumentation.fromJson(gson, gsonString, cls);
        }
        return t;
    }
}
