package com.solrodor.news.ui.ads;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.mopub.nativeads.MoPubRecyclerAdapter;

/**
 * Wraps a list's adapter in MoPub's, which places native adverts between its rows.
 */
public final class AdapterFactory {
    private AdapterFactory() {
    }

    public static final class MoPubAdapterFactory {
        private MoPubAdapterFactory() {
        }

        public static MoPubRecyclerAdapter create(Activity activity, RecyclerView.Adapter adapter) {
            return new MoPubRecyclerAdapter(activity, adapter);
        }
    }
}
