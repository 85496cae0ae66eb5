/* A stand-in for the ad network's SDK, which is not served here: it loads and shows no ads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner's place on the screen; it stays empty. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
