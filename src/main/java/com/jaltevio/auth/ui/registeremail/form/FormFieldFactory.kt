package com.jaltevio.auth.ui.registeremail.form

import android.content.Context
import app.support.NewsConfigImpl
import com.jaltevio.domain.model.auth.SsoEventOrigin
import registerform.ComboRegisterField
import registration.RegisterField

/** Makes the field for a [RegisterField]: a list, a date (in the server's format) or a text field. */
object FormFieldFactory {
    fun createField(context: Context, registerField: RegisterField, ssoEventOrigin: SsoEventOrigin): FormField<*> = when {
        registerField is ComboRegisterField -> ComboField.createField(context, registerField)
        registerField.type == RegisterField.FieldType.DATE ->
            DateField.createField(context, registerField).also { (it as DateField).timeFormatter = NewsConfigImpl() }
        else -> TextField.createField(context, registerField, ssoEventOrigin)
    }
}
