package com.solrodor.news.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The older app's message dialogs.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static AlertDialog createDialog(Context context, DialogInterface.OnClickListener okListener, int titleRes, int messageRes) {
        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, okListener)
                .create();
    }
}
