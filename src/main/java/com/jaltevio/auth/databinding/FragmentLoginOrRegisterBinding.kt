package com.jaltevio.auth.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.jaltevio.news.R
import databinding.ViewAppBarBinding

/** Binding of login-or-register (`fragment_login_or_register`). */
class FragmentLoginOrRegisterBinding(
    private val root: View,
    val viewAppBar: ViewAppBarBinding,
    val tvSocialProviders: ViewGroup,
    val socialProgress: View,
    val ssoButton: Button,
    val skipButton: Button,
    val noteText: TextView,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun bind(view: View) = FragmentLoginOrRegisterBinding(
            view,
            ViewAppBarBinding(view.findViewById(R.id.viewAppBar)),
            view.findViewById(R.id.tvSocialProviders),
            view.findViewById(R.id.socialProgress),
            view.findViewById(R.id.ssoButton),
            view.findViewById(R.id.skipButton),
            view.findViewById(R.id.noteText),
        )
    }
}
