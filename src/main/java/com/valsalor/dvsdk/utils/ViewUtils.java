package com.valsalor.dvsdk.utils;

import android.view.View;

public interface ViewUtils {
    boolean isHidden(View view);

    float getViewabilityPercentage(View view);
}
