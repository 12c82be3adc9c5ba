package com.jaltevio.auth.ui.loginregister

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.news.R

/** Where login-or-register leads: the e-mail login (with an address once registered), and skip, which closes it. */
object LoginOrRegisterNavigation {
    fun toEmailLogin(email: String, ssoEventOrigin: SsoEventOrigin): NavDirections = Directions(R.id.actionToEmailLogin, bundleOf("email" to email, "ssoOrigin" to ssoEventOrigin))

    fun toSso(ssoEventOrigin: SsoEventOrigin): NavDirections = Directions(R.id.actionToEmailLogin, bundleOf("ssoOrigin" to ssoEventOrigin))

    fun toSkip(): NavDirections = Directions(R.id.actionSkipAuth, bundleOf())

    private class Directions(override val actionId: Int, override val arguments: Bundle) : NavDirections
}
