package com.valsalor.dvsdk.utils;

import android.graphics.Rect;
import android.view.View;

public class ViewUtilsImpl implements ViewUtils {
    @Override
    public boolean isHidden(View view) {
        return !view.isShown();
    }

    /** The fraction (0 to 1) of the view's area that shows on screen. */
    @Override
    public float getViewabilityPercentage(View view) {
        float area = (float) view.getWidth() * view.getHeight();
        Rect visible = new Rect();
        if (area <= 0 || !view.getGlobalVisibleRect(visible)) return 0f;
        return (float) visible.width() * visible.height() / area;
    }
}
