package com.kwad.sdk.core.config.item;

/** Stand-in for one of the bundled ad SDK's object config items; its key and default are its own. */
public final class ObjItemB extends ConfigItem<Object> {

    public ObjItemB() {
        this(null);
    }

    public ObjItemB(String key) {
        this(key, null);
    }

    public ObjItemB(String key, Object defaultValue) {
        super(key, defaultValue);
    }
}
