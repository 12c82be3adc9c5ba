package com.jaltevio.auth.ui.registeremail.form

import android.view.View

/** A registration form's field: its [view] and the id its value is sent under. */
abstract class FormField<V : View>(val view: V, val fieldId: String) {
    abstract fun getValue(): String?

    abstract fun setValue(value: String)

    abstract fun showError(errorMessage: String)

    abstract fun clearError()
}
