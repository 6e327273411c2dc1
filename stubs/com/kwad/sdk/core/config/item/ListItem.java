package com.kwad.sdk.core.config.item;

import java.util.ArrayList;

/** Stand-in for the bundled ad SDK's ArrayList<String> config item. */
public final class ListItem extends ConfigItem<ArrayList<String>> {

    public ListItem(String key, ArrayList<String> defaultValue) {
        super(key, defaultValue);
    }
}
