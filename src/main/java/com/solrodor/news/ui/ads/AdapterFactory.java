package com.solrodor.news.ui.ads;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Taco;

/**
 * Wraps a list's adapter in MoPub's, which places native adverts among its items.
 */
public interface AdapterFactory {

    final class Creator {
        private Creator() {
        }

        /** A taco with an advert position loads its advert unit's adverts. */
        public static MoPubRecyclerAdapter create(Activity activity, RecyclerView.Adapter adapter, String tacoKey) {
            MoPubRecyclerAdapter moPubAdapter = new MoPubRecyclerAdapter(activity, adapter);
            Taco taco = new ObjectGraph().getInstance(TacoHelper.class).getTaco(tacoKey);
            if (taco != null && taco.getAdFirstPosition() >= 0) {
                moPubAdapter.loadAds(taco.getAdId());
            }
            return moPubAdapter;
        }
    }
}
