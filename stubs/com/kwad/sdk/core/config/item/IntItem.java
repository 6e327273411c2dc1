package com.kwad.sdk.core.config.item;

/** Stand-in for the bundled ad SDK's Integer config item. */
public final class IntItem extends ConfigItem<Integer> {

    public IntItem(String key, int defaultValue) {
        super(key, defaultValue);
    }
}
