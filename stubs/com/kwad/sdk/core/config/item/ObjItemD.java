package com.kwad.sdk.core.config.item;

/** Stand-in for one of the bundled ad SDK's object config items; its key and default are its own. */
public final class ObjItemD extends ConfigItem<Object> {

    public ObjItemD() {
        this(null);
    }

    public ObjItemD(String key) {
        this(key, null);
    }

    public ObjItemD(String key, Object defaultValue) {
        super(key, defaultValue);
    }
}
