package com.kwad.sdk.core.config.item;

/** Stand-in for the bundled ad SDK's Boolean config item. */
public final class BoolItem extends ConfigItem<Boolean> {

    public BoolItem(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
