/*
 * Navigation destination for email verification; it carries the token to verify.
 */
package com.jaltevio.auth.ui.accountverification

internal sealed class EmailVerificationRoute {
  data class VerifyEmail(val token: String) : EmailVerificationRoute()
}
