package com.solrodor.news.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * The older app's snackbars.
 */
public final class SnackbarHelper {
    private SnackbarHelper() {
    }

    public static void show(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showSuccess(View view, String message) {
        show(view, message);
    }

    public static void showWarning(View view, String message) {
        show(view, message);
    }

    public static void showError(View view, String message) {
        show(view, message);
    }

    /** The action only closes the snackbar. */
    public static void showWithAction(View view, String message, String action) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(action, v -> { }).show();
    }
}
