/*
 * Gives the access token string its own type, distinct from plain strings.
 */
package app.auth

import kotlin.jvm.JvmInline

@JvmInline
value class AccessToken(val value: String)
