package com.jaltevio.navigation.model

/** The web pages of the app's legal texts. */
enum class WebContentType {
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY,
}
