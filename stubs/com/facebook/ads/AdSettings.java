// Stand-in for the ad SDK (no real ad network): its settings.
package com.facebook.ads;

public class AdSettings {
    /** The stand-in serves every device the same plain ads, so there is nothing to register. */
    public static void addTestDevice(String deviceId) {
    }
}
