package com.alsazo.account;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog shown while a sign-in service call runs.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, int titleRes) {
        dismiss();
        dialog = ProgressDialog.show(context, context.getString(titleRes), null, true);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
