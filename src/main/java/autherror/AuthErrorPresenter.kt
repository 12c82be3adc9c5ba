package autherror

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.jaltevio.domain.model.auth.AuthException

/** Shows a failed sign-in's message to the user, on [view] of [activity]. */
object AuthErrorPresenter {
    fun show(exception: AuthException, view: View, activity: Activity) {
        Snackbar.make(view, exception.displayMessage, Snackbar.LENGTH_LONG).show()
    }
}
