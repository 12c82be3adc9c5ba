package com.jaltevio.auth.databinding

import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.jaltevio.news.R

/** Binding of the update-password success layout. */
class FragmentEmailVerificationSuccessBinding(private val root: View, val doneButton: Button) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun bind(view: View) = FragmentEmailVerificationSuccessBinding(view, view.findViewById(R.id.doneButton))
    }
}
