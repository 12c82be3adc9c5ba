package com.jaltevio.auth.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.jaltevio.news.R

/** Binding of the registration form (`fragment_form`). */
class FragmentFormBinding(
    private val root: View,
    val includeToolbar: RegisterToolbarBinding,
    val llRegisterFieldsContainer: LinearLayout,
    val btnSubmit: Button,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun bind(view: View) = FragmentFormBinding(
            view,
            RegisterToolbarBinding(view.findViewById(R.id.includeToolbar)),
            view.findViewById(R.id.llRegisterFieldsContainer),
            view.findViewById(R.id.btnSubmit),
        )
    }
}

/** The registration form's toolbar: back and close. */
class RegisterToolbarBinding(private val root: View) : ViewBinding {
    val ivToolbarBack: ImageView = root.findViewById(R.id.ivToolbarBack)
    val ivToolbarClose: ImageView = root.findViewById(R.id.ivToolbarClose)

    override fun getRoot() = root
}
