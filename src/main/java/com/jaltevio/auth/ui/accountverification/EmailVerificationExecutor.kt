/*
 * Runs email verification for an MVIKotlin store. A VerifyEmail intent starts a token login
 * through AuthApi, and the Reset action dispatches Initial. The login runs on ioContext, and each
 * result is dispatched after switching back to mainContext.
 */
package com.jaltevio.auth.ui.accountverification

import app.auth.AuthApi
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.domain.model.auth.AuthException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Failure
import result.Success

internal class EmailVerificationExecutor(
  val mainContext: CoroutineDispatcher,
  val ioContext: CoroutineDispatcher,
  private val authRepository: AuthApi
) : CoroutineExecutor<EmailVerificationIntentOrState.Intent, EmailVerificationAction, EmailVerificationIntentOrState.State, EmailVerificationState, Nothing>(
    mainContext
) {

  /**
   * Set by the first verify call and cleared nowhere in this class, not even by Reset.
   */
  private var verifying = false

  override fun executeIntent(
    intent: EmailVerificationIntentOrState.Intent,
    getState: () -> EmailVerificationIntentOrState.State
  ) {
    when (intent) {
      is EmailVerificationIntentOrState.Intent.VerifyEmail -> {
        verify(intent.token)
      }
    }
  }

  override fun executeAction(
    action: EmailVerificationAction,
    getState: () -> EmailVerificationIntentOrState.State
  ) {
    when (action) {
      EmailVerificationAction.Reset -> {
        dispatchState(EmailVerificationState.Initial)
      }
    }
  }

  /**
   * The store's message type is EmailVerificationState, so each dispatched state goes straight to
   * the reducer.
   */
  private fun dispatchState(state: EmailVerificationState) {
    dispatch(state)
  }

  private fun verify(token: String) {
    // Verification is started at most once per executor
    if (verifying) return

    // The flag is set before the coroutine starts, so a second VerifyEmail sent while the request
    // is running returns early.
    verifying = true
    scope.launch {
      withContext(ioContext) {
        when (val userInfo = authRepository.loginWithVerifyToken(token)) {
          is Success -> {
            // The code switches back to mainContext before dispatching, so state changes never
            // come from the IO dispatcher.
            withContext(mainContext) {
              dispatchState(EmailVerificationState.VerificationResult.Success)
            }
          }
          is Failure -> {
            withContext(mainContext) {
              // The failure value is placed in the state, so the screen can see which
              // AuthException the login returned.
              dispatchState(EmailVerificationState.VerificationResult.Failure(userInfo.value as AuthException))
            }
          }
        }
      }
    }
  }

}
