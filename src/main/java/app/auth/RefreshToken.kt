/*
 * Gives the refresh token string its own type, distinct from plain strings.
 */
package app.auth

import kotlin.jvm.JvmInline

@JvmInline
value class RefreshToken(val value: String)
