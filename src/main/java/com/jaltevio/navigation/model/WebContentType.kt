package com.jaltevio.navigation.model

/** The web pages of the app's legal texts, which the app opens by name. */
enum class WebContentType {
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY,
}
