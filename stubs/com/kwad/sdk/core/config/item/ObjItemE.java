package com.kwad.sdk.core.config.item;

/** Stand-in for one of the bundled ad SDK's object config items; its key and default are its own. */
public final class ObjItemE extends ConfigItem<Object> {

    public ObjItemE() {
        this(null);
    }

    public ObjItemE(String key) {
        this(key, null);
    }

    public ObjItemE(String key, Object defaultValue) {
        super(key, defaultValue);
    }
}
