/*
 * Read-only view of an answer; implementers such as HttpResult store the values.
 */
package com.quaronia.finevideo.mvp.model.bean;

/** An answer of the app server: a code (0 = success), a message and the data. */
public interface IHttpResult<T> {
    int getCode();

    String getMessage();

    T getData();
}
