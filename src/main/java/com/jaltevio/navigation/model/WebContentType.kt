package com.jaltevio.navigation.model

/** The web pages the app opens by name. */
enum class WebContentType {
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY,
}
