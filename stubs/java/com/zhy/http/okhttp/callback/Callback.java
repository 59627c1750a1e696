// Stand-in for the okhttputils library (served by no registry); the requests are made by okhttp3.
package com.zhy.http.okhttp.callback;

/**
 * Stand-in for okhttputils' Callback: receives the outcome of RequestCall.execute(Callback), on the
 * main thread.
 */
public abstract class Callback {

    /**
     * The reply body of a request answered with a 2xx status.
     */
    public abstract void onResponse(String response);

    /**
     * The request failed, or was answered with another status.
     */
    public abstract void onError(Exception e);
}
