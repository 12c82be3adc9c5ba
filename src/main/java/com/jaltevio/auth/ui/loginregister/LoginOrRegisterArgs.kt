package com.jaltevio.auth.ui.loginregister

import android.os.Bundle
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.auth.SsoEventOrigin

/** Login-or-register's arguments: the origin of the sign-in (`ssoOrigin`), and whether Google is clicked at once. */
data class LoginOrRegisterArgs(val ssoEventOrigin: SsoEventOrigin, val autoClick: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = LoginOrRegisterArgs(
            bundle.getSerializable("ssoOrigin") as SsoEventOrigin,
            bundle.getBoolean("autoClick", false),
        )
    }
}
