// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what MainActivity calls.
// With a unit id, loadAd makes an ad ready at once; show opens and closes it at once, as there is
// nothing to look at, and leaves none ready until the next loadAd.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Without a unit id nothing happens here, while the SDK throws IllegalStateException.
        if (adUnitId != null) {
            loaded = true;
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
