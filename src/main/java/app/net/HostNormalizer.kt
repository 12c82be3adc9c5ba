package app.net

/**
 * Strips a leading "www." from [host]; a null host gives an empty string.
 */
public fun stripWwwPrefix(host: String?): String {
    // A null host maps to an empty string, so callers never receive null.
    if (host == null) return ""
    return host.removePrefix("www.")
}
