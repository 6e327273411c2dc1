package com.tencent.vasdolly.helper;

import android.content.Context;

/**
 * Stand-in for VasDolly's channel reader (not served here). The channel is written into a release
 * package by the channel-packaging tool; a plain build carries none, so there is none to read.
 */
public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        // Null even for a package that does carry a channel, which the packaging tool's own reader
        // would return.
        return null;
    }
}
