package com.jwplayer.pub.api.fullscreen.delegates;

// Stand-in for JW Player's SystemUiDelegate (the JW SDK is not served): in fullscreen it shows the
// fullscreen dialog with the system bars hidden on its window, and out of it dismisses the dialog.
// Only the members called.

import android.app.Dialog;
import android.view.View;

public class SystemUiDelegate {

    private static final int FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    private final Dialog dialog;

    public SystemUiDelegate(Dialog dialog) {
        this.dialog = dialog;
    }

    public void g(boolean fullscreen) {
        if (fullscreen) {
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(FULLSCREEN_FLAGS);
        } else {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            dialog.dismiss();
        }
    }
}
