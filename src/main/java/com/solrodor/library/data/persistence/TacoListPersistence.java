/*
 * Replaces the stored on-boarding pages with the given list, then invalidates the on-boarding,
 * taco list and taco object data stores. Each store is fetched from a new ObjectGraph.
 */
package com.solrodor.library.data.persistence;

import android.database.sqlite.SQLiteDatabase;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.OnBoardingDataStore;
import com.solrodor.library.data.cache.dbcache.TacoObjectDataStore;
import com.solrodor.library.data.cache.dbcache.TacosListDataStore;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.tacos.OnBoardingPage;
import com.solrodor.library.utils.CollectionUtils;

import java.util.List;

public class TacoListPersistence {
	
	public static void persistOnBoarding(SQLiteDatabase sqLiteDatabase, TacoHelper tacoHelper, List<OnBoardingPage> onBoardingPages) {
		// If the list is empty or the helper is null, nothing is cleared or invalidated, so the
		// pages already stored are kept.
		if (!CollectionUtils.isEmpty(onBoardingPages) && tacoHelper != null) {
			// The table is cleared first so that pages from an earlier call are not left next to
			// the new ones.
			tacoHelper.clearOnBoardingTable(sqLiteDatabase);
			for (OnBoardingPage onBoardingPage : onBoardingPages) {
				tacoHelper.saveOnBoardPage(sqLiteDatabase, onBoardingPage);
			}
			ObjectGraph objectGraph = new ObjectGraph();
			OnBoardingDataStore onBoardingDataStore = objectGraph.getInstance(OnBoardingDataStore.class);
			TacosListDataStore tacosListDataStore = objectGraph.getInstance(TacosListDataStore.class);
			TacoObjectDataStore tacoObjectDataStore = objectGraph.getInstance(TacoObjectDataStore.class);
			// The stores are invalidated only after every page has been saved.
			onBoardingDataStore.invalidateAll();
			tacosListDataStore.invalidateAll();
			tacoObjectDataStore.invalidateAll();
		}
	}
}
