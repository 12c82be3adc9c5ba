/*
 * Builds the navigation action to the auth destination with its two arguments. Callers reach it
 * only through actionToAuth, which hides the concrete ActionToAuth behind NavDirections. The
 * arguments bundle is rebuilt on each read, and the storage for each argument, Parcelable or
 * Serializable, is chosen from its type at run time.
 */
package com.jaltevio.main.ui.splash.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.res.ViewIds
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.SsoEventOrigin
import java.io.Serializable

class OnboardingDirections private constructor() {
    companion object {
        fun actionToAuth(ssoOrigin: SsoEventOrigin, authEntry: AuthEntry): NavDirections =
            ActionToAuth(ssoOrigin, authEntry)
    }

    private data class ActionToAuth(
        private val ssoOrigin: SsoEventOrigin,
        private val authEntry: AuthEntry
    ) : NavDirections {
        override val actionId: Int = ViewIds.actionToAuth

        /**
         * Each argument prefers Parcelable over Serializable. An enum type is Serializable, so it
         * takes the second branch. A type that implements neither throws when the bundle is read,
         * not when the action is created.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    // The keys ssoOrigin and authEntry are the names the destination must read
                    // back.
                    result.putParcelable("ssoOrigin", this.ssoOrigin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    result.putSerializable("ssoOrigin", this.ssoOrigin as Serializable)
                } else {
                    throw UnsupportedOperationException(SsoEventOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }

                if (Parcelable::class.java.isAssignableFrom(AuthEntry::class.java)) {
                    result.putParcelable("authEntry", this.authEntry as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AuthEntry::class.java)) {
                    result.putSerializable("authEntry",
                        this.authEntry as Serializable)
                } else {
                    throw UnsupportedOperationException(AuthEntry::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }
}
