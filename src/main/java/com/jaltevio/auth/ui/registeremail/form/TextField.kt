/*
 * Wraps a TextInputLayout as a form field; the field object itself only reads, writes and flags
 * that layout. The factory does all the per-type setup once at creation. It chooses spacers based
 * on the SsoEventOrigin, then sets the end icon, hint, input type and autofill hints. It also sets
 * up a helper area: a commenting note for usernames, four requirement lines kept current by
 * RequirementsWatcher for passwords, and a generic required note for every other type. The helper
 * views are not kept by the returned TextField, so they can't be changed after creation.
 */
package com.jaltevio.auth.ui.registeremail.form

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.RequiresApi
import app.ui.helpers.setGone
import app.ui.helpers.setVisible
import com.google.android.material.textfield.TextInputLayout
import com.jaltevio.news.R
import com.jaltevio.domain.model.auth.SsoEventOrigin
import registration.PasswordValidator
import registration.RegisterField
import registration.RegisterField.FieldType
import registration.RegisterField.FieldType.EMAIL
import registration.RegisterField.FieldType.PASSWORD
import registration.RegisterField.FieldType.POSTAL_CODE
import registration.RegisterField.FieldType.USERNAME

/**
 * Form field that wraps a TextInputLayout and displays an error
 * message if the given data is not valid.
 */
class TextField(
    fieldView: RelativeLayout,
    fieldId: String
) : FormField<RelativeLayout>(fieldView, fieldId) {

    /**
     * Resolved once when the field is constructed, from the same inflated layout the factory
     * configured.
     */
    private val inputLayout: TextInputLayout = fieldView.findViewById(R.id.tilRegisterField)

    override fun getValue(): String? {
        // Null when the layout has no EditText; FormFragment turns that into an empty string.
        return inputLayout.editText?.text?.toString()
    }

    override fun clearError() {
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
    }

    override fun setValue(value: String) {
        inputLayout.editText?.setText(value)
    }

    override fun showError(errorMessage: String) {
        inputLayout.error = errorMessage
        inputLayout.isErrorEnabled = true
    }

    companion object TextFieldFactory {

        @SuppressLint("InflateParams")
        fun createField(context: Context, registerField: RegisterField, ssoEventOrigin: SsoEventOrigin): FormField<*> {
            val inflater = LayoutInflater.from(context)
            val layout = inflater.inflate(R.layout.view_register_field_def, null, false) as RelativeLayout
            val inputLayout = layout.findViewById<View>(R.id.tilRegisterField) as TextInputLayout
            val pwdValidationLayout = layout.findViewById<View>(R.id.llPwdValidation) as LinearLayout
            val pwdValidationText1 = layout.findViewById<View>(R.id.tvPwdValidation1) as TextView
            val pwdValidationText2 = layout.findViewById<View>(R.id.tvPwdValidation2) as TextView
            val pwdValidationText3 = layout.findViewById<View>(R.id.tvPwdValidation3) as TextView
            val pwdValidationText4 = layout.findViewById<View>(R.id.tvPwdValidation4) as TextView
            val textRequired = layout.findViewById<View>(R.id.tvRequiredText) as TextView

            val spBottom = layout.findViewById<View>(R.id.spBottom) as Space
            val spPwdBottom = layout.findViewById<View>(R.id.spPwdBottom) as Space

            // Comments origin shows the general spacer and hides the password spacer, and other
            // origins do the reverse; for types other than username and password, the when below
            // then hides both.
            if (ssoEventOrigin == SsoEventOrigin.Comments) {
                spBottom.setVisible()
                spPwdBottom.setGone()
            } else {
                spBottom.setGone()
                spPwdBottom.setVisible()
            }

            inputLayout.endIconMode = endIconMode(registerField.type)
            inputLayout.hint = context.getString(registerField.labelRes)

            // Without an EditText, the input type, autofill and helper setup below are all
            // skipped, and only the spacing, icon and hint apply.
            inputLayout.editText?.also { editText ->
                editText.inputType = inputType(registerField.type)

                applyAutofill(registerField, editText)

                when (registerField.type) {
                    USERNAME -> {
                        textRequired.text = context.resources.getString(R.string.trinity_mirror_required_commenting_text)
                        textRequired.setVisible()
                        pwdValidationLayout.setGone()
                    }
                    PASSWORD -> {
                        textRequired.setGone()
                        pwdValidationLayout.setVisible()
                        // The watcher is attached once per created field and runs on every edit,
                        // including text set through setValue.
                        editText.addTextChangedListener(
                                RequirementsWatcher(
                                        pwdValidationText1,
                                        pwdValidationText2,
                                        pwdValidationText3,
                                        pwdValidationText4
                                )
                        )
                    }
                    else -> {
                            pwdValidationLayout.setGone()
                            textRequired.text = context.resources.getString(R.string.trinity_mirror_required_text)
                            textRequired.setVisible()
                            // This runs after the origin-based spacing above and overrides it, so
                            // these types never show a bottom spacer.
                            spBottom.setGone()
                            spPwdBottom.setGone()
                        }
                }
            }

            return TextField(
                fieldView = layout,
                fieldId = registerField.fieldId
            )
        }

        private fun inputType(type: FieldType): Int {
            // The base text class is OR'd with one variation or flag, e.g. PASSWORD gives
            // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD = 1 | 128 = 129, and EMAIL gives 1 |
            // 32 = 33.
            var inputType = InputType.TYPE_CLASS_TEXT
            inputType = when (type) {
                PASSWORD -> InputType.TYPE_TEXT_VARIATION_PASSWORD or inputType
                USERNAME, POSTAL_CODE -> InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or inputType
                EMAIL -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or inputType
                else -> inputType
            }
            return inputType
        }

        /**
         * Passwords get the show/hide toggle; every other type gets a clear-text button.
         */
        private fun endIconMode(type: FieldType) = when (type) {
            PASSWORD -> TextInputLayout.END_ICON_PASSWORD_TOGGLE
            else -> TextInputLayout.END_ICON_CLEAR_TEXT
        }

        @RequiresApi(Build.VERSION_CODES.O)
        private fun autofillHint(type: FieldType) = when (type) {
            PASSWORD -> View.AUTOFILL_HINT_PASSWORD
            USERNAME -> View.AUTOFILL_HINT_USERNAME
            POSTAL_CODE -> View.AUTOFILL_HINT_POSTAL_CODE
            EMAIL -> View.AUTOFILL_HINT_EMAIL_ADDRESS
            else -> null
        }

        private fun applyAutofill(registerField: RegisterField, editText: EditText) {
            // Below API 26 no autofill setup is applied at all. Types without a hint are marked
            // not important for autofill, so autofill services skip them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val autofillHint = autofillHint(registerField.type)
                if (autofillHint != null) {
                    editText.setAutofillHints(autofillHint)
                } else {
                    editText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
                }
            }
        }

        /**
         * Hands the whole current password and the four requirement views to PasswordValidator on
         * each text change; the other two callbacks do nothing.
         */
        class RequirementsWatcher(
            private val validation1: TextView,
            private val validation2: TextView,
            private val validation3: TextView,
            private val validation4: TextView
        ): TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(password: CharSequence?, start: Int, before: Int, count: Int) {
                PasswordValidator.validatePassword(password.toString(), validation1, validation2, validation3, validation4)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }
    }
}
