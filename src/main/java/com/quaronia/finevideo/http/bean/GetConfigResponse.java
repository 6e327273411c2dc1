/*
 * The single value is a public field that is read and written directly, and it is null when unset.
 */
package com.quaronia.finevideo.http.bean;

/** A configuration value of the app server. */
public class GetConfigResponse implements java.io.Serializable {
    public String value;
}
