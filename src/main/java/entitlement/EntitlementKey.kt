package entitlement

/**
 * A premium entitlement; [key] is the name the app config's premium section lists it under.
 */
enum class EntitlementKey(val key: String) {
    AD_FREE("adFree"),
    UNLIMITED_ARTICLES("unlimitedArticles"),
    PUZZLES("puzzles"),
    NEWS_DIGEST("newsDigest"),
    TEXT_TO_SPEECH("textToSpeech"),
    EXCLUSIVE_OFFERS("exclusiveOffers"),
    MEN_EDIT("menEdit"),
}
