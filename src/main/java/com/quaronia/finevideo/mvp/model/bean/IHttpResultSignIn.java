package com.quaronia.finevideo.mvp.model.bean;

/** An answer of the app server to a sign-in request. */
public interface IHttpResultSignIn<T> extends IHttpResult<T> {
}
