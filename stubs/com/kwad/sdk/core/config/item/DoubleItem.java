package com.kwad.sdk.core.config.item;

/** Stand-in for the bundled ad SDK's Double config item. */
public final class DoubleItem extends ConfigItem<Double> {

    public DoubleItem(String key, double defaultValue) {
        super(key, defaultValue);
    }
}
