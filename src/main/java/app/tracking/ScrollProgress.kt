/*
 * Scroll depth buckets, each carrying its percentage from 0 to 100.
 */
package app.tracking

enum class ScrollProgress(val percent: Int) {
    SCROLL_NONE(0),
    SCROLL_10_PERCENT(10),
    SCROLL_25_PERCENT(25),
    SCROLL_75_PERCENT(75),
    SCROLL_90_PERCENT(90),
    SCROLL_100_PERCENT(100)
}
