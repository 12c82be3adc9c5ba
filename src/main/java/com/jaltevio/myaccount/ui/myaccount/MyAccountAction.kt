/*
 * Defines the closed set of actions the my-account screen can emit. Variants that need input carry
 * it as properties, and the rest are singleton data objects.
 */
package com.jaltevio.myaccount.ui.myaccount

import com.jaltevio.domain.util.SubscriptionTrigger
import theme.ThemePrefs

/**
 * Sealed, so a `when` over these subtypes in this module can be exhaustive without an else branch.
 */
sealed class MyAccountAction {
    data class OpenShareApp(val shareText: String): MyAccountAction()
    data object OpenFeedback: MyAccountAction()
    data object VersionClicked: MyAccountAction()
    data object OpenAlreadyVerifiedAccount: MyAccountAction()
    data object OpenTermsConditions: MyAccountAction()
    data object OpenPrivacyPolicy: MyAccountAction()
    data object OpenAiNotice: MyAccountAction()
    data object OpenLoginOrRegister: MyAccountAction()
    data object OpenManage: MyAccountAction()
    data object ShowMyDetails: MyAccountAction()
    data object OpenMyDetails: MyAccountAction()
    data object OpenMyPrivacy: MyAccountAction()
    data class OpenDarkModeDialog(val themePrefs: ThemePrefs): MyAccountAction()
    data class SetNotificationsEnabled(val isChecked: Boolean): MyAccountAction()
    /**
     * Carries the endpoint string itself rather than a Boolean flag, despite the Enabled name.
     */
    data class SetDevModeEnabled(val apiEndPoint: String): MyAccountAction()
    data object OpenMoreInfo: MyAccountAction()
    data object ClearUserData: MyAccountAction()
    data object OpenDevOptions: MyAccountAction()
    data object Logout: MyAccountAction()
    data class OpenSubscription(val trigger: SubscriptionTrigger): MyAccountAction()

    data object CheckNotificationStatus : MyAccountAction()
}
