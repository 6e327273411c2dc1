package com.kwad.sdk.core.config.item;

/** Stand-in for the bundled ad SDK's Float config item. */
public final class FloatItem extends ConfigItem<Float> {

    public FloatItem(String key, float defaultValue) {
        super(key, defaultValue);
    }
}
