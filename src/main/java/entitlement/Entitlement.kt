package entitlement

/**
 * What a registered user may do; [key] is the name the app config lists it under.
 */
enum class Entitlement(val key: String) {
    COMMENTING("comments"),
    SAVE_ARTICLES("saveArticles"),
    SHARE_SUBSCRIPTION_APP("shareSubscriptionApp"),
    SHARE_SUBSCRIPTION_WEB("shareSubscriptionWeb"),
    FOLLOW_TOPICS("followTopics"),
}
