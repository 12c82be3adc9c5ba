/*
 * Walks from root views rather than from the given view. It gathers the root of every visible
 * tracked session view, orders the roots by ascending z, and hands each root to the visitor
 * together with the delegate walker, so the descent below each root goes through the delegate.
 */
package app.viewtracking;

import android.view.View;

import androidx.annotation.NonNull;

import app.registry.SessionRegistry;
import app.session.TrackedSession;
import app.util.DeviceInfo;
import app.util.JsonUtil;
import app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONObject;

public class RootViewWalker implements ViewTreeWalker {

    private final ViewTreeWalker delegate;

    public RootViewWalker(ViewTreeWalker delegate) {
        this.delegate = delegate;
    }

    @Override
    public JSONObject captureBounds(View view) {
        JSONObject coordinates = JsonUtil.createBounds(0, 0, 0, 0);
        JsonUtil.addDeviceInfo(coordinates, DeviceInfo.collect());
        return coordinates;
    }

    @NonNull
    ArrayList<View> collectRootViews() {
        ArrayList<View> topRootViews = new ArrayList<>();
        SessionRegistry viewTracker = SessionRegistry.getInstance();
        if (viewTracker != null) {
            Collection<TrackedSession> pathData = viewTracker.getSessions();
            // IdentityHashMap takes this as its expected maximum size, sessions times two plus
            // three, so 4 sessions give 11. Roots are compared by reference, so a root shared by
            // several sessions is added only once.
            int viewCount = pathData.size() * 2 + 3;

            Map<View, View> rootsTable = new IdentityHashMap<>(viewCount);
            for (TrackedSession path : pathData) {
                View pathTopView = path.getView();
                if (pathTopView != null && ViewUtil.isVisible(pathTopView)) {
                    View rootView = pathTopView.getRootView();
                    if (rootView != null && !rootsTable.containsKey(rootView)) {
                        rootsTable.put(rootView, rootView);
                        float rootZ = ViewUtil.getZ(rootView);
                        // insert so that the list stays ordered by ascending z
                        int i = topRootViews.size();
                        // The scan moves back past roots with a higher z and stops at an equal z,
                        // so ties keep their arrival order. For example, with z list [0, 2, 5] and
                        // a new z of 2, i goes from 3 to 2 and the result is [0, 2, 2, 5].
                        while (i > 0 && ViewUtil.getZ(topRootViews.get(i - 1)) > rootZ) {
                            i--;
                        }
                        topRootViews.add(i, rootView);
                    }
                }
            }
        }

        return topRootViews;
    }

    @Override
    public void walk(View topView, JSONObject observedViews, Visitor visitor, boolean includeId, boolean ignoreHidden) {
        for (View rootView : collectRootViews()) {
            // Only the fifth walk argument reaches the visitor; the fourth is ignored here.
            visitor.visit(rootView, delegate, observedViews, ignoreHidden);
        }
    }
}
