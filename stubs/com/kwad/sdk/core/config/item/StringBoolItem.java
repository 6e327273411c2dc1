package com.kwad.sdk.core.config.item;

/** Stand-in for the bundled ad SDK's config item of a String with a flag beside it. */
public final class StringBoolItem extends ConfigItem<String> {
    public final boolean flag;

    public StringBoolItem(String key, String defaultValue) {
        this(key, defaultValue, false);
    }

    public StringBoolItem(String key, String defaultValue, boolean flag) {
        super(key, defaultValue);
        this.flag = flag;
    }
}
