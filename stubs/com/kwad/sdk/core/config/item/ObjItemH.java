package com.kwad.sdk.core.config.item;

/** Stand-in for one of the bundled ad SDK's object config items; its key and default are its own. */
public final class ObjItemH extends ConfigItem<Object> {

    public ObjItemH() {
        this(null);
    }

    public ObjItemH(String key) {
        this(key, null);
    }

    public ObjItemH(String key, Object defaultValue) {
        super(key, defaultValue);
    }
}
