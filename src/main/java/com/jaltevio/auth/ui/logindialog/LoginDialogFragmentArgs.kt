package com.jaltevio.auth.ui.logindialog

import android.os.Bundle
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.auth.SsoEventOrigin

/** The login dialog's arguments: the place whose sign-in prompt opened it. */
data class LoginDialogFragmentArgs(val ssoEventOrigin: SsoEventOrigin) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = LoginDialogFragmentArgs(bundle.getSerializable("ssoEventOrigin") as SsoEventOrigin)
    }
}
