package com.kwad.sdk.core.config.item;

/** Stand-in for one of the bundled ad SDK's object config items; its key and default are its own. */
public final class ObjItemG extends ConfigItem<Object> {

    public ObjItemG() {
        this(null);
    }

    public ObjItemG(String key) {
        this(key, null);
    }

    public ObjItemG(String key, Object defaultValue) {
        super(key, defaultValue);
    }
}
