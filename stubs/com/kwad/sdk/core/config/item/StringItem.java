package com.kwad.sdk.core.config.item;

/** Stand-in for the bundled ad SDK's String config item. */
public final class StringItem extends ConfigItem<String> {

    public StringItem(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
