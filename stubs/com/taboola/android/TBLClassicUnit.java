package com.taboola.android;

// Stand-in for Taboola's TBLClassicUnit (the Taboola SDK is not served): the view of a Taboola unit,
// an empty FrameLayout here, as no Taboola content can be fetched.

import android.content.Context;
import android.widget.FrameLayout;

public class TBLClassicUnit extends FrameLayout {

    public TBLClassicUnit(Context context) {
        super(context);
    }
}
