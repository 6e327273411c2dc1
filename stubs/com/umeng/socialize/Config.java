package com.umeng.socialize;

/**
 * Stand-in for the social SDK's settings (not served here). setMiniPreView asks for a mini program
 * to be shared as its preview version; nothing is shared here, so there is nothing to switch.
 */
public class Config {
    public static void setMiniPreView() {
    }
}
