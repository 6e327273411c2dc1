package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's entry point (not served here; QQ sign-in and sharing are not
 * rebuilt). setIsPermissionGranted tells the SDK that the user agreed to its privacy terms; there
 * is nothing here that waits for it.
 */
public class Tencent {
    public static void setIsPermissionGranted(boolean granted) {
    }
}
