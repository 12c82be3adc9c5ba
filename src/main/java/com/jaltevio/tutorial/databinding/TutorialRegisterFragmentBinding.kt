package com.jaltevio.tutorial.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.jaltevio.news.R

/** Binding of the tutorial's register prompt. */
class TutorialRegisterFragmentBinding(
    private val root: View,
    val btnTutorialRegisterNotNow: Button,
    val btnTutorialRegisterGoogle: Button,
    val btnTutorialRegisterSignIn: Button,
    val lblTutorialRegisterTerms: TextView,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun bind(view: View) = TutorialRegisterFragmentBinding(
            view,
            view.findViewById(R.id.btnTutorialRegisterNotNow),
            view.findViewById(R.id.btnTutorialRegisterGoogle),
            view.findViewById(R.id.btnTutorialRegisterSignIn),
            view.findViewById(R.id.lblTutorialRegisterTerms),
        )
    }
}
