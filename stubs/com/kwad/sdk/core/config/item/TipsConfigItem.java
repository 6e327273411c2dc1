package com.kwad.sdk.core.config.item;

/** Stand-in for the bundled ad SDK's tips config item; its key and default are its own. */
public final class TipsConfigItem extends ConfigItem<Object> {

    public TipsConfigItem() {
        super(null, null);
    }
}
