/*
 * Builds one store from an executor and ties it to a view for each lifecycle given: g_2.b of the
 * store is bound to the view, and the view's state flow, turned into actions by the mapper, is
 * bound to the store. The store outlives any single view and is disposed only when the view model
 * is cleared.
 */
package com.jaltevio.auth.ui.emailverification

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.jaltevio.auth.ui.emailverification.EmailVerificationStore.EmailVerificationAction
import d0.c_2
import h0.a_2
import h0.g_2
import h0.h_2
import j0.d_2
import k0.b
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmailVerificationViewModel(
    emailVerificationExecutor: EmailVerificationExecutor,
) : ViewModel() {

    /**
     * The when has a branch only for Error, which becomes an Error action carrying the same error
     * value.
     */
    private object StateToResultMapper : (EmailVerificationState) -> EmailVerificationAction {
        override fun invoke(state: EmailVerificationState): EmailVerificationAction =
            when (state) {
                is EmailVerificationState.Error -> EmailVerificationAction.Error(state.error)
            }
    }

    // Passes every value of the source flow through the view model's mapper
    private class MappedFlow(
        private val source: Flow<EmailVerificationState>,
        private val model: EmailVerificationViewModel,
    ) : Flow<EmailVerificationAction> {
        /**
         * Cold: each collect starts a fresh collection of the source, so nothing runs until
         * something collects.
         */
        override suspend fun collect(collector: FlowCollector<EmailVerificationAction>) {
            source.collect(MappingCollector(collector, model))
        }

        private class MappingCollector(
            private val downstream: FlowCollector<EmailVerificationAction>,
            private val model: EmailVerificationViewModel,
        ) : FlowCollector<EmailVerificationState> {
            /**
             * Each state is converted by the model's mapper before it reaches the downstream
             * collector.
             */
            override suspend fun emit(value: EmailVerificationState) = downstream.emit(model.mapper(value))
        }
    }

    private val store = EmailVerificationStoreFactory(
        storeFactory = d_2(b()),
        emailVerificationExecutor = emailVerificationExecutor,
    ).build()
    private val mapper = StateToResultMapper

    fun onViewCreated(view: EmailVerificationFragment, lifecycle: Lifecycle) {
        a_2.c(lifecycle, c_2.CREATE_DESTROY) {
            this.b(g_2.b(store), view)
            this.a(MappedFlow(h_2.a(view), this@EmailVerificationViewModel), store)
        }
    }

    override fun onCleared() {
        super.onCleared()
        store.dispose()
    }
}
