package com.jaltevio.domain.util

/**
 * What led the reader to the subscription offer.
 */
enum class SubscriptionTrigger {
    AD_FREE,
    CROSSWORDS,
    MEN_EDIT,
    TEXT_2_SPEECH,
    UNLIMITED_ARTICLES,
}
