package app.util;

import android.view.View;

/** Visibility and z of a view. */
public final class ViewUtil {

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE && view.isShown();
    }

    public static float getZ(View view) {
        return view.getZ();
    }
}
