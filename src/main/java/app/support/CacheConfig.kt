/*
 * Cache lifetime in milliseconds: thirty minutes, that is 1,800,000.
 */
package app.support

import kotlin.time.Duration.Companion.minutes

val cacheDuration: Long = 30.minutes.inWholeMilliseconds
