package entitlement

/**
 * A premium entitlement; [key] is the name the app config's premium section lists it under.
 */
enum class EntitlementKey(val key: String)
