package com.kwad.sdk.core.config.item;

/** Stand-in for the bundled ad SDK's Long config item (0 when no default is given). */
public final class LongItem extends ConfigItem<Long> {

    public LongItem(String key) {
        this(key, 0L);
    }

    public LongItem(String key, long defaultValue) {
        super(key, defaultValue);
    }
}
