/*
 * Defines the account screen's contract: a State that is either Loading or a Show snapshot, plus
 * Event values for navigation, dialogs, permission requests and refreshes. Show nests AuthState
 * and DevMode, so one value carries login status, developer-mode visibility, the notifications
 * flag and the version name.
 */
package com.jaltevio.myaccount.ui.myaccount

import android.content.Intent
import android.net.Uri
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.domain.util.SubscriptionTrigger
import mvi.MviContract
import theme.ThemeDialog.ThemeListener
import theme.ThemePrefs

/**
 * Binds the type parameters in the order Action, State, Event: the actions are [MyAccountAction],
 * and each nested sealed class below is what the generic contract handles.
 */
interface MyAccountContract :
    MviContract<MyAccountAction, MyAccountContract.State, MyAccountContract.Event> {

    sealed class State {
        data object Loading : State()
        /**
         * devMode and isNotificationsEnabled are var, so they can change on an existing Show
         * without a copy, and equals and hashCode then read the new values.
         */
        data class Show(
            val authState: AuthState,
            var devMode: DevMode,
            var isNotificationsEnabled: Boolean,
            val versionName: String
        ) : State()

        /**
         * Only Logged and UnVerified carry a UserInfo, so code reading user details must match one
         * of those two.
         */
        sealed class AuthState {
            data class Logged(val userInfo: UserInfo) : AuthState()
            data object Unauthenticated : AuthState()
            data object Deleted : AuthState()
            data class UnVerified(val userInfo: UserInfo) : AuthState()
        }

        sealed class DevMode {
            data object HideDevMode : DevMode()
            /**
             * The endpoint string is held only while developer mode is shown.
             */
            data class ShowDevMode(val apiEndPoint: String) : DevMode()
        }
    }

    sealed class Event {
        data object RefreshContent : Event()
        data object OpenLoginOrRegister : Event()
        data object OpenMyDetails : Event()
        data object OpenFeedback : Event()
        data object OpenAiNotice : Event()
        data object OpenTermsConditions : Event()
        data object OpenPrivacyPolicy : Event()
        data object OpenAlreadyVerifiedAccount : Event()
        data object OpenMyPrivacy : Event()
        data object OpenDevOptions : Event()
        data class DisplayDevMode(val apiEndPoint: String) : Event()
        data object RequestNotificationsPermission : Event()
        data class SetNotificationStatus(val areNotificationsEnabled: Boolean) : Event()
        data class OpenMoreInfo(val email: String) : Event()
        /**
         * managementUri is nullable, so handlers must cope with having no link.
         */
        data class OpenManage(val managementUri: Uri?) : Event()
        data class OpenShareApp(val shareAppIntent: Intent) : Event()
        data class OpenSubscription(val trigger: SubscriptionTrigger) : Event()
        /**
         * Two of these events are equal only when their listeners are equal by the listener's own
         * equals.
         */
        data class OpenDarkModeDialog(val listener: ThemeListener) : Event()
    }
}
