package com.jaltevio.auth.ui.accountverification

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.news.R
import di.DependencyGraph
import kotlinx.coroutines.launch

/**
 * Verifies the e-mail with the token that its argument `token` holds: verified, the reader is
 * signed in and the screen closes; refused, the error dialog tells why.
 */
class EmailVerificationFragment : Fragment(R.layout.fragment_email_verification) {
    private lateinit var store: EmailVerificationStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store = EmailVerificationStoreFactory(DefaultStoreFactory(), DependencyGraph.from(requireContext()).emailVerificationExecutor()).create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            store.states.collect { render(it.verification) }
        }
        store.accept(EmailVerificationIntentOrState.Intent.VerifyEmail(requireArguments().getString("token")!!))
    }

    private fun render(state: EmailVerificationState) {
        when (state) {
            EmailVerificationState.Initial -> Unit
            EmailVerificationState.VerificationResult.Success -> findNavController().popBackStack()
            is EmailVerificationState.VerificationResult.Failure -> findNavController().navigate(
                R.id.actionToEmailVerificationError,
                bundleOf(
                    "title" to getString(R.string.email_verification_error_title),
                    "text" to state.authException.displayMessage,
                    "buttonText" to getString(android.R.string.ok),
                    "errorType" to state.authException.errorCode.name,
                ),
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        store.dispose()
    }
}
