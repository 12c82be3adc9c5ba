package com.jaltevio.sharedasync.general

import android.content.Intent

/** An app-wide event that screens listen to. */
sealed class CoAppEvent {
    /** A result that the host activity received for a sign-in page started from the login dialog. */
    data class LoginDialogActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?) : CoAppEvent()
}
