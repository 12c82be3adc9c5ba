/*
 * Turns a text input into a date field: the EditText accepts no keyboard input, and focusing or
 * clicking it opens a DatePickerDialog whose result is written back as formatted text. Text is
 * parsed and formatted through timeFormatter. That property is lateinit and the factory does not
 * assign it, so it must be set before currentCalendar, setDate or setValue run, or an
 * UninitializedPropertyAccessException is thrown.
 */
package com.jaltevio.auth.ui.registeremail.form

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import com.google.android.material.textfield.TextInputLayout
import com.jaltevio.news.R
import registration.RegisterField
import app.support.NewsConfig
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.JANUARY
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR

class DateField(
    private val context: Context,
    fieldView: RelativeLayout,
    fieldId: String
) : FormField<RelativeLayout>(fieldView, fieldId) {

    /**
     * Must be assigned before the picker is opened or setValue is called; nothing in this class
     * sets it.
     */
    lateinit var timeFormatter: NewsConfig

    private val inputLayout = fieldView.findViewById<View>(R.id.tilRegisterField) as TextInputLayout

    private fun hideKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the field view's window token, so the view must be attached for the keyboard to be
        // hidden.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The picker opens on the date currently in the field, parsed by timeFormatter; an empty field
     * starts it at 1 January 1980.
     */
    private fun currentCalendar(): Calendar {
        val calendar = Calendar.getInstance()

        val currentValue = getValue()
        if (currentValue.isNotEmpty()) {
            val currentDate = timeFormatter.parseDate(currentValue)
            calendar.time = currentDate
        } else {
            calendar[YEAR] = 1980
            calendar[MONTH] = JANUARY
            calendar[DAY_OF_MONTH] = 1
        }

        return calendar
    }

    private fun showDatePicker(context: Context) {
        hideKeyboard(context)
        val calendar = currentCalendar()
        DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                setDate(year, month, dayOfMonth)
            },
            calendar[YEAR],
            calendar[MONTH],
            calendar[DAY_OF_MONTH]
        ).show()
    }

    private fun setDate(year: Int, month: Int, dayOfMonth: Int) {
        val selectedCalendar = Calendar.getInstance()
        // Calendar.set(year, month, day) with the zero-based month the dialog supplies, e.g.
        // picking 5 March 2001 gives set(2001, 2, 5); the hour and minute stay at the current time
        // from getInstance.
        selectedCalendar[year, month] = dayOfMonth

        val selectedDate = selectedCalendar.time
        val fieldValue = timeFormatter.formatDate(selectedDate)
        inputLayout.editText!!.setText(fieldValue)
    }

    override fun getValue(): String {
        return inputLayout.editText!!.text.toString()
    }

    override fun clearError() {
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
    }

    override fun setValue(value: String) {
        // Strings that timeFormatter rejects are ignored, and the previous text stays in place.
        if (timeFormatter.isValidDate(value)) {
            inputLayout.editText!!.setText(value)
        }
    }

    override fun showError(errorMessage: String) {
        inputLayout.error = errorMessage
        inputLayout.isErrorEnabled = true
    }

    init {
        inputLayout.editText!!.also { editText ->
            editText.inputType = InputType.TYPE_NULL
            // Opens the picker whenever the field gains focus, including focus moved in by the
            // click handler below.
            editText.onFocusChangeListener = OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    showDatePicker(context)
                }
            }
            // A click on a field that already has focus causes no focus change, so the picker is
            // opened here as well.
            editText.setOnClickListener { v ->
                v.requestFocus()
                showDatePicker(context)
            }
        }
    }

    companion object DateFieldFactory {

        @SuppressLint("InflateParams")
        fun createField(context: Context, registerField: RegisterField): FormField<*> {
            val inflater = LayoutInflater.from(context)
            // Shares the text field layout; only the hint is configured here, and the password and
            // helper views in it are left as inflated.
            val layout = inflater.inflate(R.layout.view_register_field_def, null, false) as RelativeLayout
            val inputLayout = layout.findViewById<View>(R.id.tilRegisterField) as TextInputLayout
            inputLayout.hint = context.getString(registerField.labelRes)

            return DateField(
                fieldView = layout,
                context = context,
                fieldId = registerField.fieldId,
            )
        }
    }
}
