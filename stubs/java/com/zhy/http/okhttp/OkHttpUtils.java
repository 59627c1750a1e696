// Stand-in for the okhttputils library (served by no registry); the requests are made by okhttp3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the okhttputils library (com.zhy.http.okhttp.OkHttpUtils), which no registry serves.
 * Only the calls the app makes are here; the requests are made by okhttp3.
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    /**
     * Sets the client every request goes through (the app sets its timeouts here).
     */
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * The client set by initClient, or a default one if none was set.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * A POST with form fields, or multipart/form-data once a file is added.
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * A POST whose body is one string of a given media type.
     */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
