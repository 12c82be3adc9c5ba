/*
 * Visits the direct children of a ViewGroup, either in child index order or grouped by z. It
 * passes itself to the visitor as the walker to use for the next level. It also reports a view's
 * on-screen position and size as bounds. A view that is not a ViewGroup produces no visits.
 */
package app.viewtracking;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import app.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class ViewGroupWalker implements ViewTreeWalker {

    /**
     * Every captureBounds call reuses this array, so its contents are overwritten each time and
     * are read straight away.
     */
    private final int[] location = new int[2];

    private void walkChildren(ViewGroup group, JSONObject observedViews, Visitor visitor, boolean ignoreHidden) {
        for(int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            visitor.visit(child, ViewGroupWalker.this, observedViews, ignoreHidden);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void walkChildrenByZ(ViewGroup group, JSONObject observedViews, Visitor visitor, boolean ignoreHidden) {

        HashMap<Float, ArrayList<View>> childrenByZ = new HashMap<>();
        for(int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Children are bucketed by boxed Float z through Float.equals, so 0.0 and -0.0 fall
            // into different buckets.
            ArrayList<View> groupByZ = childrenByZ.get(child.getZ());
            if(groupByZ == null) {
                groupByZ = new ArrayList<>();
                childrenByZ.put(child.getZ(), groupByZ);
            }
            groupByZ.add(child);
        }

        ArrayList<Float> zKeys = new ArrayList<>(childrenByZ.keySet());
        // Buckets are sorted ascending by Float.compareTo, and children keep their index order
        // within a bucket. For example, z values [1, 0, 1] on children 0, 1, 2 are visited as 1,
        // 0, 2.
        Collections.sort(zKeys);

        for(Float zKey : zKeys) {
            for(View child : childrenByZ.get(zKey)) {
                visitor.visit(child, ViewGroupWalker.this, observedViews, ignoreHidden);
            }
        }
    }

    @Override
    public JSONObject captureBounds(View view) {
        if(view == null) {
            return JsonUtil.createBounds( 0, 0, 0, 0);
        }

        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(location);
        return JsonUtil.createBounds(location[0], location[1], width, height);
    }

    @Override
    public void walk(View topView, JSONObject observedViews, Visitor visitor, boolean byZ, boolean includeId) {

        if(!(topView instanceof ViewGroup)) {
            return;
        }

        ViewGroup group = (ViewGroup) topView;

        // The fourth argument chooses z order; the fifth is passed to the visitor as its boolean.
        if (byZ) {
            walkChildrenByZ(group, observedViews, visitor, includeId);
        } else {
            walkChildren(group, observedViews, visitor, includeId);
        }
    }
}
