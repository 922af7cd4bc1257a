// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): the error every load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
