// Stand-in for the okhttputils library (served by no registry); the requests are made by okhttp3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for okhttputils' PostStringBuilder: a POST whose body is content, sent as mediaType
 * (text/plain; charset=utf-8 when none is given).
 */
public class PostStringBuilder {

    private String url;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Adds every entry as a request header; null adds none.
     */
    public PostStringBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        Request request = new Request.Builder().url(url).headers(Headers.of(headers))
                .post(RequestBody.create(mediaType, content)).build();
        return new RequestCall(request);
    }
}
