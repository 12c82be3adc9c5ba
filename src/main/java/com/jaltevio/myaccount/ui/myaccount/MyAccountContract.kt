package com.jaltevio.myaccount.ui.myaccount

import android.content.Intent
import android.net.Uri
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.domain.util.SubscriptionTrigger
import mvi.MviContract
import theme.ThemeDialog.ThemeListener
import theme.ThemePrefs

/**
 * Binds the type parameters in the order Action, State, Event, so each nested sealed class below
 * is what the generic contract handles.
 */
interface MyAccountContract :
    MviContract<MyAccountContract.Action, MyAccountContract.State, MyAccountContract.Event> {

    sealed class Action {
        data object Logout : Action()
        data object ClearUserData : Action()
        data object CheckNotificationStatus : Action()
        data object ShowMyDetails : Action()
        data object OpenLoginOrRegister : Action()
        data object OpenMyPrivacy : Action()
        data object OpenMoreInfo : Action()
        data object VersionClicked: Action()
        data object OpenAlreadyVerifiedAccount: Action()
        data object OpenDevOptions : Action()
        data object OpenTermsConditions : Action()
        data object OpenPrivacyPolicy : Action()
        data object OpenFeedback : Action()
        data object OpenMyDetails : Action()
        data object OpenAiNotice : Action()
        data object OpenManage : Action()
        data class OpenShareApp(val shareText: String) : Action()
        data class OpenSubscription(val trigger: SubscriptionTrigger) : Action()
        data class OpenDarkModeDialog(val themePrefs: ThemePrefs) : Action()
        /**
         * The endpoint is private, so code outside this class can compare or print instances but
         * cannot read the value back.
         */
        data class SetDevModeEnabled(private val apiEndPoint: String) : Action()
        data class SetNotificationsEnabled(val isChecked: Boolean) : Action()
    }

    sealed class State {
        data object Loading : State()
        /**
         * devMode and isNotificationsEnabled are var, so changing either in place also changes
         * this object's equals and hashCode.
         */
        data class Show(
            val authState: AuthState,
            var devMode: DevMode,
            var isNotificationsEnabled: Boolean,
            val versionName: String
        ) : State()

        /**
         * Only Logged and UnVerified carry UserInfo; Unauthenticated and Deleted carry no user
         * data.
         */
        sealed class AuthState {
            data class Logged(val userInfo: UserInfo) : AuthState()
            data object Unauthenticated : AuthState()
            data object Deleted : AuthState()
            data class UnVerified(val userInfo: UserInfo) : AuthState()
        }

        sealed class DevMode {
            data object HideDevMode : DevMode()
            data class ShowDevMode(val apiEndPoint: String) : DevMode()
        }
    }

    /**
     * Several events carry data their actions lack, such as the email for OpenMoreInfo and the
     * built Intent for OpenShareApp.
     */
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
         * managementUri may be null, so handlers of this event must cope with a missing URI.
         */
        data class OpenManage(val managementUri: Uri?) : Event()
        data class OpenShareApp(val shareAppIntent: Intent) : Event()
        data class OpenSubscription(val trigger: SubscriptionTrigger) : Event()
        data class OpenDarkModeDialog(val listener: ThemeListener) : Event()
    }
}
