package com.jaltevio.auth.ui.registeremail.form

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

/**
 * A list field's choices: position 0 is the [hint], then the [values] (what is sent), each shown by
 * its label from [labelValues].
 */
class ComboAdapter(
    context: Context,
    @ArrayRes values: Int,
    @ArrayRes labelValues: Int,
    @StringRes hint: Int,
) : ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listOf("") + context.resources.getStringArray(values)) {
    private val labels = listOf(context.getString(hint)) + context.resources.getStringArray(labelValues)
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = labels[position] }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getDropDownView(position, convertView, parent) as TextView).apply {
            text = labels[position]
            isSelected = position == selectedPosition
        }
}
