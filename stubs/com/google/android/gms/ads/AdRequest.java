package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), which no registry
 * serves: the error codes a mediation adapter reports.
 */
public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
}
