package gallery.photos.photogallery.photovault.gallery.adsclass;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.R;

/**
 * Loads the screens' ads. The shimmer stands in while an ad loads; when none comes, the ad's
 * containers and the shimmer are hidden and the screen goes on without it. Nothing waits on an ad.
 */
public class LoadAds {
    private static final String INTERSTITIAL_ADS_ID = "interstitial-ad-unit";
    private static final String NATIVE_ADS_ID = "native-ad-unit";

    public static void loadsmallBanner(Activity activity, FrameLayout frameLayout, ShimmerFrameLayout shimmerFrameLayout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ads_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The frame is cleared first, so a repeated load does not stack a second banner
                // inside it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                hideShimmer(shimmerFrameLayout);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The frame collapses on failure. Only this callback changes its visibility.
                frameLayout.setVisibility(View.GONE);
                hideShimmer(shimmerFrameLayout);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Only every is_adscount-th call loads an interstitial (showinterone counts the calls and
     * starts at the count, so the first call loads one). A loaded ad shows at once, and the
     * app-open ad stays off until a screen switches ads back on.
     */
    public static void showInterstitialAd(Activity activity) {
        // With is_adscount "3", calls 1, 4 and 7 load an ad. showinterone goes 3, then reset to 1,
        // then 2, then 3, then reset again. A non-numeric count throws NumberFormatException.
        if (App.showinterone < Integer.parseInt(App.is_adscount)) {
            App.showinterone++;
            return;
        }
        // The counter resets before the load, so a load that never arrives still uses up this
        // turn.
        App.showinterone = 1;
        InterstitialAd.load(activity, INTERSTITIAL_ADS_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The flag is cleared before show, so the app-open ad cannot appear over this
                // interstitial.
                App.isadsshow = false;
                interstitialAd.show(activity);
            }
        });
    }

    public static void Admob_Big_Native(Activity activity, FrameLayout frameLayout, RelativeLayout relativeLayout, ShimmerFrameLayout shimmerFrameLayout) {
        loadNative(activity, frameLayout, relativeLayout, shimmerFrameLayout);
    }

    public static void ADMOB_Server_Medium_Native(Activity activity, FrameLayout frameLayout, ShimmerFrameLayout shimmerFrameLayout, NativeAdLayout nativeAdLayout) {
        loadNative(activity, frameLayout, nativeAdLayout, shimmerFrameLayout);
    }

    /**
     * Puts a native ad into the frame; with none, the frame and the screen's other ad box (the
     * box around it, or the Audience Network layout) are hidden.
     */
    private static void loadNative(Activity activity, FrameLayout frameLayout, View adBox, ShimmerFrameLayout shimmerFrameLayout) {
        AdLoader adLoader = new AdLoader.Builder(activity, NATIVE_ADS_ID)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdView adView = new NativeAdView(activity);
                        adView.setNativeAd(nativeAd);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                        hideShimmer(shimmerFrameLayout);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        frameLayout.setVisibility(View.GONE);
                        adBox.setVisibility(View.GONE);
                        hideShimmer(shimmerFrameLayout);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private static void hideShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        // The animation is stopped before the view is hidden, so it does not keep running off
        // screen.
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
    }
}
