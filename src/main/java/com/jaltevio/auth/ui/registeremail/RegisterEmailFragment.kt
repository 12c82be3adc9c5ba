package com.jaltevio.auth.ui.registeremail

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.jaltevio.auth.ui.registeremail.form.FormFragment
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.news.R
import di.DependencyGraph
import kotlinx.coroutines.launch
import model.FieldValue
import registerform.FieldError
import registration.PasswordValidator
import registration.RegisterField
import registration.RegisterField.FieldType
import result.Failure
import result.Success

/**
 * The e-mail registration inside [com.jaltevio.auth.ui.base.AuthContainerFragment] (argument
 * `ssoOrigin`): its [FormFragment] shows [FIELDS]. A password that fails the checklist is refused on
 * the form; otherwise the sign-in service makes the account and signs it in, and login-or-register
 * gets `register_email_request` with the e-mail (a refused e-mail shows its error).
 */
class RegisterEmailFragment : Fragment(R.layout.fragment_register_email) {
    private val ssoEventOrigin get() = arguments?.getSerializable("ssoOrigin") as? SsoEventOrigin ?: SsoEventOrigin.NotSet
    private val form get() = childFragmentManager.findFragmentById(R.id.fcvRegisterForm) as FormFragment

    // The form's views exist once this fragment's view is created and restored.
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        form.populateFields(FIELDS, ssoEventOrigin)
        form.setButtonLabel(R.string.register_submit)
    }

    fun submitForm(values: List<FieldValue>) {
        val fieldValues = values.associateBy { it.fieldId }
        if (!PasswordValidator.isValid(fieldValues[PASSWORD]?.value.orEmpty())) {
            form.showErrors(mapOf(PASSWORD to FieldError(R.string.register_password_refused)))
            return
        }
        form.showErrors(emptyMap())
        viewLifecycleOwner.lifecycleScope.launch {
            when (DependencyGraph.from(requireContext()).authApi.registerWithFields(fieldValues, ssoEventOrigin)) {
                is Success -> {
                    val container = requireParentFragment().requireParentFragment()
                    container.setFragmentResult("register_email_request", bundleOf("request_result" to Activity.RESULT_OK, "email" to fieldValues[EMAIL]?.value))
                    container.findNavController().popBackStack(R.id.auth, false)
                }
                is Failure -> form.showErrors(mapOf(EMAIL to FieldError(R.string.register_email_refused)))
            }
        }
    }

    private companion object {
        const val EMAIL = "emailid"
        const val PASSWORD = "password"
        val FIELDS = listOf(
            RegisterField(EMAIL, FieldType.EMAIL, R.string.login_email_hint),
            RegisterField(PASSWORD, FieldType.PASSWORD, R.string.login_password_hint),
        )
    }
}
