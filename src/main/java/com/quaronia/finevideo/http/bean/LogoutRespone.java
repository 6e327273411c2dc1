/*
 * Carries the last login type returned after a logout. It stays 0 when the answer has no value.
 */
package com.quaronia.finevideo.http.bean;

/** The answer to a logout. */
public class LogoutRespone implements java.io.Serializable {
    private int lastLoginType;

    public int getLastLoginType() {
        return lastLoginType;
    }

    public void setLastLoginType(int lastLoginType) {
        this.lastLoginType = lastLoginType;
    }
}
