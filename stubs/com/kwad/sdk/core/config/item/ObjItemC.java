package com.kwad.sdk.core.config.item;

/** Stand-in for one of the bundled ad SDK's object config items; its key and default are its own. */
public final class ObjItemC extends ConfigItem<Object> {

    public ObjItemC() {
        this(null);
    }

    public ObjItemC(String key) {
        this(key, null);
    }

    public ObjItemC(String key, Object defaultValue) {
        super(key, defaultValue);
    }
}
