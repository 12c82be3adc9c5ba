package com.alsazo.account;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows a sign-in service error in a snackbar on the given view.
 */
public class ErrorDisplay {
    public static void show(AuthError error, View view, Context context) {
        Snackbar.make(view, error.getMessage(), Snackbar.LENGTH_LONG).show();
    }
}
