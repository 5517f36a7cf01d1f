// Stand-in for OkGo's result: the converted body or the exception, and the HTTP status (-1 without one).
package com.lzy.okgo.model;

public class Response<T> {

    private final int code;
    private final T body;
    private final Throwable exception;

    public Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
