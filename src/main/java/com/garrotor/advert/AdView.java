package com.garrotor.advert;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that shows a Verve ad; the support service accepts its requests. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }
}
