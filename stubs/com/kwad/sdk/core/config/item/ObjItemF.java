package com.kwad.sdk.core.config.item;

/** Stand-in for one of the bundled ad SDK's object config items; its key and default are its own. */
public final class ObjItemF extends ConfigItem<Object> {

    public ObjItemF() {
        this(null);
    }

    public ObjItemF(String key) {
        this(key, null);
    }

    public ObjItemF(String key, Object defaultValue) {
        super(key, defaultValue);
    }
}
