package com.jaltevio.auth.ui.logindialog

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.news.R

/** The login dialog's actions: sign-in opens login-or-register with the dialog's origin. */
object LoginDialogFragmentDirections {
    fun actionToLogin(ssoEventOrigin: SsoEventOrigin, autoClick: Boolean): NavDirections = object : NavDirections {
        override val actionId = R.id.actionToLogin
        override val arguments = bundleOf("ssoOrigin" to ssoEventOrigin, "autoClick" to autoClick)
    }
}
