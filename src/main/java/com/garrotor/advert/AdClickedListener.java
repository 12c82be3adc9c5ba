package com.garrotor.advert;

import android.net.Uri;

public interface AdClickedListener {

    /** Returns true when the click is handled; false lets the SDK open it. */
    boolean onAdClicked(Ad ad, Uri uri);
}
