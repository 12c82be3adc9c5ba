package loading

import android.app.Activity
import android.app.AlertDialog
import android.widget.ProgressBar

/** A progress dialog over the screen while a sign-in runs; one at a time. */
object LoadingOverlay {
    private var dialog: AlertDialog? = null

    fun show(activity: Activity, message: Int) {
        hide()
        dialog = AlertDialog.Builder(activity).setMessage(message).setView(ProgressBar(activity)).setCancelable(false).show()
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }

    fun isShowing() = dialog?.isShowing == true
}
