package com.jaltevio.domain.model.auth

import java.io.Serializable

/**
 * The place in the app that started a sign-in, so that it can go on once the sign-in is done.
 */
sealed class SsoEventOrigin : Serializable {
    data object Onboarding : SsoEventOrigin()
    data object Paywall : SsoEventOrigin()
    data class Puzzle(val trigger: Trigger) : SsoEventOrigin()
    data class SavedArticles(val trigger: Trigger) : SsoEventOrigin()
    data class LatestNews(val trigger: Trigger) : SsoEventOrigin()
    data class Edit(val trigger: Trigger) : SsoEventOrigin()
    data class Authors(val trigger: Trigger) : SsoEventOrigin()
    data object NotSet : SsoEventOrigin()
    data object Tutorial : SsoEventOrigin()
    data object Notifications : SsoEventOrigin()
    data object Comments : SsoEventOrigin()
    data class Topics(val trigger: Trigger) : SsoEventOrigin()
    data object MyAccount : SsoEventOrigin()
    data object NewsDigest : SsoEventOrigin()
}
