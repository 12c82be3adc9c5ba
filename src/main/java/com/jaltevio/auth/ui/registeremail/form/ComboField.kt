/*
 * Makes a spinner behave like the other form fields: its value is the selected item's string form,
 * and errors appear in a separate TextView that is switched between GONE and VISIBLE. The factory
 * inflates the combo layout, builds a ComboAdapter from the field's resource ids, applies the
 * initial selection and hands the views to the constructor. The init block then installs the
 * selection listener, which keeps the adapter's own selected position in step with the spinner
 * from then on.
 */
package com.jaltevio.auth.ui.registeremail.form

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.jaltevio.news.R
import registerform.ComboRegisterField

/**
 * Form field that wraps a spinner view to make it behave
 * like the other text fields.
 */
class ComboField(
    linearLayout: LinearLayout,
    private val spinnerView: AppCompatSpinner,
    private val adapter: ComboAdapter,
    private val errorView: TextView,
    fieldId: String
) : FormField<LinearLayout>(linearLayout, fieldId) {

    /**
     * Copies every spinner selection into the adapter and calls notifyDataSetChanged so the
     * adapter's item views are redrawn with the new position; when nothing is selected the adapter
     * keeps its last position.
     */
    private val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            adapter.setSelectedPosition(position)
            adapter.notifyDataSetChanged()
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    override fun getValue(): String {
        return spinnerView.selectedItem.toString()
    }

    override fun clearError() {
        errorView.visibility = View.GONE
    }

    override fun setValue(value: String) {
        // Linear scan by string form; the first matching item wins, and if none matches both the
        // spinner and the adapter keep their current selection. The adapter is updated here
        // directly rather than waiting for the listener.
        for(index in 0 until adapter.count) {
            if (adapter.getItem(index).toString() == value) {
                spinnerView.setSelection(index)
                adapter.setSelectedPosition(index)
                break
            }
        }
    }

    override fun showError(errorMessage: String) {
        errorView.text = errorMessage
        errorView.visibility = View.VISIBLE
    }

    init {
        spinnerView.onItemSelectedListener = itemSelectedListener
    }

    companion object ComboFieldFactory {

        private fun createAdapter(context: Context, values: Int, labelValues: Int, hint: Int): ComboAdapter {
            return ComboAdapter(context, values, labelValues, hint)
        }

        @SuppressLint("InflateParams")
        fun createField(context: Context, registerField: ComboRegisterField): FormField<*> {
            val inflater = LayoutInflater.from(context)
            // Inflated with a null root, so the XML root's layout params are not resolved against
            // a parent; the InflateParams lint warning is suppressed for this.
            val layout = inflater.inflate(R.layout.view_register_combo_field_def, null, false) as LinearLayout
            val spinner = layout.findViewById<View>(R.id.spinnerRegisterField) as AppCompatSpinner

            spinner.prompt = context.getString(registerField.labelRes)
            val adapter = createAdapter(context, registerField.values, registerField.labelValues, registerField.labelRes)
            spinner.adapter = adapter

            // A negative selected leaves the spinner at its default position; otherwise the index
            // is shifted by one, so selected 0 becomes spinner position 1 and selected 2 becomes
            // position 3.
            if(registerField.selected >= 0) {
                val selected = registerField.selected + 1
                spinner.setSelection(selected)
            }

            val errorView = layout.findViewById<View>(R.id.tvSpinnerError) as TextView
            return ComboField(
                linearLayout = layout,
                spinnerView = spinner,
                adapter = adapter,
                errorView = errorView,
                fieldId = registerField.fieldId
            )
        }
    }
}
