package com.jaltevio.auth.ui.loginemail

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.jaltevio.domain.model.auth.LoginParams
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.news.R
import di.DependencyGraph
import kotlinx.coroutines.launch
import result.Failure
import result.Success

/**
 * The e-mail login that login-or-register opens (`emailLogin`, arguments `ssoOrigin` and, after a
 * registration, `email`). An empty field shows its error and sends nothing; a signed-in reader
 * goes back with `login_email_request` OK, a refused one sees the error. "Create an account" opens
 * the e-mail registration (`registerEmail`).
 */
class LoginEmailFragment : Fragment(R.layout.fragment_login_email) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = view.findViewById<EditText>(R.id.etLoginEmail)
        val password = view.findViewById<EditText>(R.id.etLoginPassword)
        val error = view.findViewById<TextView>(R.id.tvLoginError)
        arguments?.getString("email")?.let { email.setText(it) }
        view.findViewById<Button>(R.id.btnRegister).setOnClickListener {
            findNavController().navigate(R.id.actionToRegisterEmail, bundleOf("ssoOrigin" to arguments?.getSerializable("ssoOrigin")))
        }
        view.findViewById<Button>(R.id.btnLogin).setOnClickListener {
            email.error = if (email.text.isBlank()) getString(R.string.login_email_empty) else null
            password.error = if (password.text.isEmpty()) getString(R.string.login_password_empty) else null
            if (email.error != null || password.error != null) return@setOnClickListener
            val origin = arguments?.getSerializable("ssoOrigin") as? SsoEventOrigin ?: SsoEventOrigin.NotSet
            viewLifecycleOwner.lifecycleScope.launch {
                when (DependencyGraph.from(requireContext()).loginSource.login(LoginParams(email.text.toString().trim(), password.text.toString(), origin))) {
                    is Success -> {
                        setFragmentResult("login_email_request", bundleOf("request_result" to Activity.RESULT_OK))
                        findNavController().popBackStack()
                    }
                    is Failure -> error.setText(R.string.login_email_refused)
                }
            }
        }
    }
}
