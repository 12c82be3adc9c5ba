package com.jaltevio.myaccount.ui.myaccount

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import app.auth.SessionManager2
import app.subscription.SubscriptionSharedPref
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.Event
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.State
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.State.AuthState
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.State.DevMode
import com.solrodor.library.utils.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import notifications.NotificationsRepository
import result.getOrNull

/**
 * The account screen's logic: the session's user, or none, or a deleted account; logout, sharing the
 * app, the theme, notifications, the version with the developer mode, and the pages it opens.
 */
class MyAccountPresenter(
    private val context: Context,
    private val scope: CoroutineScope,
    private val sessionManager: SessionManager2,
    private val subscriptionSharedPref: SubscriptionSharedPref,
    private val notificationsRepository: NotificationsRepository,
    appInfo: AppInfo,
) : MyAccountContract {
    private var screen = ScreenState(appInfo, notificationsRepository.areNotificationsEnabled(), isDevModeEnabled = false)
    private val eventChannel = Channel<Event>(Channel.UNLIMITED)
    override val state = MutableStateFlow<State>(State.Loading)
    override val events = eventChannel.receiveAsFlow()

    init {
        render()
        scope.launch {
            sessionManager.observeAuthEvents().collect {
                screen = screen.copy(accountDeleted = it is AuthEvent.AccountDeleted)
                render()
            }
        }
    }

    private fun render() {
        val user = sessionManager.getCurrentUserInfo().getOrNull()
        val authState = when {
            screen.accountDeleted -> AuthState.Deleted
            user == null -> AuthState.Unauthenticated
            user.isUnverified -> AuthState.UnVerified(user)
            else -> AuthState.Logged(user)
        }
        val devMode = if (screen.isDevModeEnabled) DevMode.ShowDevMode(screen.appInfo.baseUrl()) else DevMode.HideDevMode
        state.value = State.Show(authState, devMode, screen.isNotificationEnabled, screen.appInfo.versionName.orEmpty())
    }

    private fun send(event: Event) {
        eventChannel.trySend(event)
    }

    override fun onAction(action: MyAccountAction) {
        when (action) {
            MyAccountAction.Logout, MyAccountAction.ClearUserData -> scope.launch {
                sessionManager.logout()
                screen = screen.copy(accountDeleted = false)
                render()
            }
            MyAccountAction.CheckNotificationStatus -> {
                screen = screen.copy(isNotificationEnabled = notificationsRepository.areNotificationsEnabled())
                send(Event.SetNotificationStatus(screen.isNotificationEnabled))
                render()
            }
            is MyAccountAction.SetNotificationsEnabled ->
                if (action.isChecked && !notificationsRepository.areNotificationsEnabled()) {
                    send(Event.RequestNotificationsPermission)
                } else {
                    screen = screen.copy(isNotificationEnabled = action.isChecked)
                    send(Event.SetNotificationStatus(action.isChecked))
                }
            MyAccountAction.VersionClicked -> {
                screen = screen.copy(isDevModeEnabled = true)
                send(Event.DisplayDevMode(screen.appInfo.baseUrl()))
                render()
            }
            is MyAccountAction.SetDevModeEnabled -> {
                context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("base_url", action.apiEndPoint).apply()
                render()
            }
            is MyAccountAction.OpenDarkModeDialog -> send(Event.OpenDarkModeDialog { nightMode ->
                action.themePrefs.nightMode = nightMode
                AppCompatDelegate.setDefaultNightMode(nightMode)
            })
            is MyAccountAction.OpenShareApp -> send(Event.OpenShareApp(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, action.shareText), null)
            ))
            MyAccountAction.OpenManage -> send(Event.OpenManage(subscriptionSharedPref.managementUrl))
            MyAccountAction.OpenMoreInfo -> send(Event.OpenMoreInfo(sessionManager.getUserEmail()))
            is MyAccountAction.OpenSubscription -> send(Event.OpenSubscription(action.trigger))
            MyAccountAction.OpenLoginOrRegister -> send(Event.OpenLoginOrRegister)
            MyAccountAction.ShowMyDetails, MyAccountAction.OpenMyDetails -> send(Event.OpenMyDetails)
            MyAccountAction.OpenMyPrivacy -> send(Event.OpenMyPrivacy)
            MyAccountAction.OpenAlreadyVerifiedAccount -> send(Event.OpenAlreadyVerifiedAccount)
            MyAccountAction.OpenDevOptions -> send(Event.OpenDevOptions)
            MyAccountAction.OpenTermsConditions -> send(Event.OpenTermsConditions)
            MyAccountAction.OpenPrivacyPolicy -> send(Event.OpenPrivacyPolicy)
            MyAccountAction.OpenFeedback -> send(Event.OpenFeedback)
            MyAccountAction.OpenAiNotice -> send(Event.OpenAiNotice)
        }
    }
}
