/*
 * Shows the email registration form inside RegisterEmailFragment. populateFields turns each
 * RegisterField into a FormField through FormFieldFactory, adding it to the container and to
 * fieldViews in list order. fillValues, collectValues and showErrors then walk fieldViews and
 * match entries by fieldId. The submit button sends the collected values to the parent's
 * submitForm. These methods use the view binding, so they need the fragment's view to exist.
 */
package com.jaltevio.auth.ui.registeremail.form

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.helpers.viewBinding
import com.jaltevio.news.R
import com.jaltevio.auth.databinding.FragmentFormBinding
import com.jaltevio.auth.ui.base.AuthContainerFragment
import com.jaltevio.auth.ui.registeremail.RegisterEmailFragment
import com.jaltevio.domain.model.auth.SsoEventOrigin
import keyboard.KeyboardHelper
import model.FieldValue
import registerform.FieldError
import registration.RegisterField

/**
 * Fragment that displays the form of the email registration section with its input fields and submit.
 */
class FormFragment : Fragment(R.layout.fragment_form) {

    private val binding by viewBinding(FragmentFormBinding::bind)

    /**
     * Cast on every access; it throws ClassCastException if the fragment is hosted by any other
     * parent.
     */
    private val registerEmailFragment get() = parentFragment as RegisterEmailFragment

    private var fieldViews: ArrayList<FormField<*>> = arrayListOf()
    private var registerFields: List<RegisterField> = listOf()

    /**
     * Empties the container, then drops every entry whose fieldId matches one in registerFields.
     * populateFields clears before it assigns the new list, so ids are matched against the fields
     * shown so far.
     */
    private fun clearFields() {
        binding.llRegisterFieldsContainer.removeAllViews()
        registerFields.forEach { registerField ->
            var counter = 0
            while (counter < fieldViews.size) {
                if (fieldViews[counter].fieldId == registerField.fieldId) {
                    // The post-decrement offsets the counter++ below, so the same index is checked
                    // again after the list shifts; e.g. with ids [a, a, b], removing at 0 leaves
                    // the counter at 0 and the second a is removed too.
                    fieldViews.removeAt(counter--)
                }
                counter++
            }
        }
    }

    private fun bindListeners() {
        binding.btnSubmit.setOnClickListener {
            registerEmailFragment.submitForm(collectValues())
        }

        binding.includeToolbar.ivToolbarBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.includeToolbar.ivToolbarClose.isVisible = true
        binding.includeToolbar.ivToolbarClose.setOnClickListener {
            // Walks three fragment levels up and casts to AuthContainerFragment; a different
            // hierarchy makes the cast fail.
            val authContainer = (parentFragment as RegisterEmailFragment).parentFragment?.parentFragment as AuthContainerFragment
            authContainer.dismiss()
        }
    }

    fun populateFields(registerFields: List<RegisterField>, ssoEventOrigin: SsoEventOrigin) {
        // Returns without changing anything when the fragment has no activity.
        val context = activity ?: return
        clearFields()
        this.registerFields = registerFields
        registerFields.forEach { registerField ->
            FormFieldFactory
                .createField(context, registerField, ssoEventOrigin)
                .also { formField ->
                    fieldViews.add(formField)
                    binding.llRegisterFieldsContainer.addView(formField.view)
                }
        }
    }

    /**
     * Fields without an entry keep their current content, and map keys with no matching field are
     * ignored.
     */
    fun fillValues(values: Map<String, FieldValue>) {
        fieldViews.forEach { field ->
            if (values.containsKey(field.fieldId)) {
                values[field.fieldId]?.also { fieldValue ->
                    field.setValue(fieldValue.value)
                }
            }
        }
    }

    fun collectValues(): List<FieldValue> {
        val values = ArrayList<FieldValue>()

        fieldViews.forEach { field ->
            values.add(
                FieldValue(
                    field.fieldId,
                    field.getValue()?.trim() ?: ""
                )
            )
        }
        return values
    }

    fun setButtonLabel(@StringRes buttonLabelId: Int) {
        binding.btnSubmit.setText(buttonLabelId)
    }

    fun showErrors(errorValidator: Map<String, FieldError>) {
        val context = activity ?: return
        KeyboardHelper.hideKeyboard(context)

        // Each call fully replaces the error state: fields with an entry show its text, and all
        // others have any earlier error cleared.
        fieldViews.forEach { field ->
            val id = field.fieldId
            if (errorValidator.containsKey(id)) {
                errorValidator[id]?.also { fieldError ->
                    val errorText = fieldError.getText(context)
                    field.showError(errorText)
                }
            } else {
                field.clearError()
            }
        }
    }

    /** life cycle **/

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are rebound every time the view is recreated, because the binding refers to
        // the new views.
        bindListeners()
    }
}
