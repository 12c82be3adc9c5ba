/*
 * Feature events keyed by name; filter and search add a term, errors a reason.
 */
package app.tracking

interface FeatureAnalytics {
    fun trackFeatureViewed(feature: String)
    fun trackFeatureUsed(feature: String)
    fun trackFeatureFilter(feature: String, term: String)
    fun trackFeatureSearch(feature: String, term: String)
    fun trackFeatureError(feature: String, reason: String)
}
