package com.jaltevio.auth.ui.accountverification

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory

internal interface EmailVerificationStore : Store<EmailVerificationIntentOrState.Intent, EmailVerificationIntentOrState.State, Nothing>

/** Builds the e-mail verification store around its executor; each verification step becomes the state. */
internal class EmailVerificationStoreFactory(
    private val storeFactory: StoreFactory,
    private val emailVerificationExecutor: EmailVerificationExecutor,
) {
    fun create(): EmailVerificationStore =
        object : EmailVerificationStore, Store<EmailVerificationIntentOrState.Intent, EmailVerificationIntentOrState.State, Nothing> by storeFactory.create(
            name = "EmailVerificationStore",
            initialState = EmailVerificationIntentOrState.State(),
            executorFactory = { emailVerificationExecutor },
            reducer = Reducer<EmailVerificationIntentOrState.State, EmailVerificationState> { msg -> EmailVerificationIntentOrState.State(msg) },
        ) {}
}
