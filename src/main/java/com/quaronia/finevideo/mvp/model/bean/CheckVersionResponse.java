/*
 * Public fields with no accessors; the nested Config is static and Serializable, so a response
 * serializes together with its config.
 */
package com.quaronia.finevideo.mvp.model.bean;

/** The app server's answer to the update check. */
public class CheckVersionResponse implements java.io.Serializable {
    public boolean isUpdateFlag;
    public Config config;

    public static class Config implements java.io.Serializable {
        public String versionName;
        public String downUrl;
        public String size;
        public String apkMd5;
        public int forceUpdate;
    }
}
