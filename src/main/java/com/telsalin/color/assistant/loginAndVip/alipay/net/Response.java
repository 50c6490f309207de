/*
 * Holds the outcome of one HTTP call: status code, body text, any exception, the URL, and
 * references back to the request parameters and listener.
 */
package com.telsalin.color.assistant.loginAndVip.alipay.net;

import java.io.Serializable;

public class Response implements Serializable {

    private int code;
    private String body;

    private RequestParams requestParams;
    private HttpListener httpListener;

    private Exception exception;

    private String url;

    /**
     * Each property uses one name twice: the no-argument form reads it and the one-argument form
     * replaces it. Fields never set read as 0 or null.
     */
    public String body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Exception exception() {
        return exception;
    }

    public HttpListener listener() {
        return httpListener;
    }

    public RequestParams requestParams() {
        return requestParams;
    }

    public String url() {
        return url;
    }

    public void body(String body) {
        this.body = body;
    }

    public void code(int code) {
        this.code = code;
    }

    public void exception(Exception exception) {
        this.exception = exception;
    }

    public void listener(HttpListener httpListener) {
        this.httpListener = httpListener;
    }

    public void requestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public void url(String url) {
        this.url = url;
    }
}
