package common

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.jaltevio.domain.model.auth.AuthException

object AuthErrorHandler {
    /**
     * Shows the error's message to the reader on [view]; [activity] is the screen it belongs to.
     */
    fun show(authException: AuthException, view: View, activity: Activity) {
        if (activity.isFinishing) return
        Snackbar.make(view, authException.displayMessage, Snackbar.LENGTH_LONG).show()
    }
}
