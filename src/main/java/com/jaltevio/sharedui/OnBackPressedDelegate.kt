package com.jaltevio.sharedui

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** A screen's toolbar with its title, where the toolbar's up button and the back key both run the screen's back action. */
class OnBackPressedDelegate {
    fun setUp(activity: FragmentActivity?, lifecycle: Lifecycle, toolbar: Toolbar, toolbarTitle: String, onBackPressed: () -> Unit) {
        toolbar.title = toolbarTitle
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val owner = object : LifecycleOwner {
            override val lifecycle = lifecycle
        }
        activity?.onBackPressedDispatcher?.addCallback(owner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBackPressed()
        })
    }
}
