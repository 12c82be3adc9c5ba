package com.jaltevio.sharedui.utils

/** Snackbars shown by the host activity for its screens. */
object SnackbarUtils {
    interface SnackBarContainer {
        fun show(message: String, action: String, onAction: () -> Unit)

        fun showError(message: String)
    }
}
