/* A stand-in for the ad network's SDK, which is not served here: it loads and shows no ads. */
package com.facebook.ads;

/** What the ad callbacks receive. */
public interface Ad {
}
