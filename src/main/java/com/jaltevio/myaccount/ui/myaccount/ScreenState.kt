/*
 * Immutable screen values, where accountDeleted is false unless set.
 */
package com.jaltevio.myaccount.ui.myaccount

import com.solrodor.library.utils.AppInfo

data class ScreenState(
    val appInfo: AppInfo,
    val isNotificationEnabled: Boolean,
    val isDevModeEnabled: Boolean,
    val accountDeleted: Boolean = false,
)
