package com.kwad.sdk.core.config.item;

/** Stand-in for the bundled ad SDK's config item base: a config key and its value, the default at first. */
public abstract class ConfigItem<T> {
    public final String key;
    public T value;

    protected ConfigItem(String key, T defaultValue) {
        this.key = key;
        this.value = defaultValue;
    }
}
