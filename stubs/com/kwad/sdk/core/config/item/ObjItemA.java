package com.kwad.sdk.core.config.item;

/** Stand-in for one of the bundled ad SDK's object config items; its key and default are its own. */
public final class ObjItemA extends ConfigItem<Object> {

    public ObjItemA() {
        this(null);
    }

    public ObjItemA(String key) {
        this(key, null);
    }

    public ObjItemA(String key, Object defaultValue) {
        super(key, defaultValue);
    }
}
