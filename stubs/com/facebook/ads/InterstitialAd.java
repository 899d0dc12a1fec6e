// Stand-in for the ad SDK's InterstitialAd: there is no ad service here, so no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Load: reports through onError that no ad could be loaded.
     */
    public void a() {
        // Calls onError at once inside the call; the SDK reports load results later,
        // asynchronously.
        if (listener != null) {
            listener.onError(this, new AdError("No ad service for placement " + placementId));
        }
    }

    /**
     * Whether an ad is loaded: never.
     */
    public boolean b() {
        return false;
    }

    /**
     * Show: there is nothing to show.
     */
    public void c() {
    }
}
