// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): callbacks of a banner or native ad load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
