package com.quaronia.finevideo.mvp.model.bean;

/** The answer envelope of the list endpoints. */
public class HttpResultList<T> extends HttpResult<T> {
}
