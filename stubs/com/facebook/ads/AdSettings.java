/* A stand-in for the ad network's SDK, which is not served here: it loads and shows no ads. */
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
