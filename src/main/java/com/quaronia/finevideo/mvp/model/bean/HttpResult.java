/*
 * Concrete holder behind IHttpResult: the interface exposes only getters, so the setters here are
 * how code or a mapper fills code, message and data. An unset code reads 0 and unset data reads
 * null.
 */
package com.quaronia.finevideo.mvp.model.bean;

/** The app server's answer envelope. */
public class HttpResult<T> implements IHttpResult<T> {
    private int code;
    private String message;
    private T data;

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
