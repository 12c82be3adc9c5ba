/*
 * The states the executor dispatches: Initial at the start or after Reset, then exactly one
 * result, either Success or Failure with its AuthException.
 */
package com.jaltevio.auth.ui.accountverification

import com.jaltevio.domain.model.auth.AuthException

internal sealed class EmailVerificationState {
  object Initial : EmailVerificationState()

  sealed class VerificationResult : EmailVerificationState() {
    data class Failure(val authException: AuthException) : VerificationResult()
    object Success : VerificationResult()
  }
}
