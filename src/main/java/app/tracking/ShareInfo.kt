/*
 * Headline, summary and URL used when sharing content.
 */
package app.tracking

interface ShareInfo {
    val headline: String
    val summary: String
    val shareUrl: String
}
