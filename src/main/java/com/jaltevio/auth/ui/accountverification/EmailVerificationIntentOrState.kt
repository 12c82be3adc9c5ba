package com.jaltevio.auth.ui.accountverification

/** The e-mail verification store's intents and state. */
internal sealed class EmailVerificationIntentOrState {
    /** The verification as far as it has come. */
    data class State(val verification: EmailVerificationState = EmailVerificationState.Initial) : EmailVerificationIntentOrState()

    sealed class Intent : EmailVerificationIntentOrState() {
        data class VerifyEmail(val token: String) : Intent()
    }
}

internal sealed class EmailVerificationAction {
    data object Reset : EmailVerificationAction()
}
