/*
 * Walks a view hierarchy depth first and hands views to a caller-supplied processor. Plain
 * containers are processed when recursion enters them, while leaves and adapter-backed ListViews
 * are processed by their parent, so a nested view reaches the processor once. A ListView with an
 * adapter is not walked by child count; only its on-screen rows are visited.
 */
package com.valsalor.dvsdk.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class LayoutTraverserUtilImpl implements LayoutTraverserUtil {

	public void traverse(ViewGroup layoutView, LayoutTraverserProcessor myProcessor) {
		//check for ListViews
		if (layoutView instanceof ListView && ((ListView)layoutView).getAdapter() != null) {
			//go over the visible items
			ListView listView = (ListView)layoutView;
			int firstVisibleItem =  listView.getFirstVisiblePosition();
			int lastVisibleItem =  listView.getLastVisiblePosition();
			for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
				try {
					// ListView children are indexed from the first visible row, so with rows 5 to
					// 8 on screen this reads children 0 to 3.
					View           view = listView.getChildAt(i - firstVisibleItem);
					if (view != null) {
						if (!(view instanceof ViewGroup) || (view instanceof ListView && ((ListView)view).getAdapter() != null)) {
							myProcessor.process(view);
						}
						if (view instanceof ViewGroup) {
							traverse((ViewGroup)view, myProcessor);
						}
					}
				}
				catch (Exception ex) {
					// A failing row is printed and skipped so the remaining rows are still
					// visited.
					ex.printStackTrace();
				}
			}
		}
		else {
			myProcessor.process(layoutView);
			int childCount = layoutView.getChildCount();
			
			for (int i = 0; i < childCount; i++) {
				View           view = layoutView.getChildAt(i);
				if (!(view instanceof ViewGroup) || (view instanceof ListView && ((ListView)view).getAdapter() != null)) {
					myProcessor.process(view);
				}
				if (view instanceof ViewGroup) {
					traverse((ViewGroup)view, myProcessor);
				}
			}	
		}

	}
	
	/**
	 * Callback run for each visited view, whether leaf, container or adapter-backed list.
	 */
	public interface LayoutTraverserProcessor {
		void process(View view);
	}
	
}
