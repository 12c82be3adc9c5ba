package com.jaltevio.sharedui

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Sends the system back of a screen's [lifecycle] to its own handler while the screen lives; [setUp] also
 * gives the screen's toolbar its title and the same back action on its up button.
 */
class OnBackPressedDelegate {
    fun setUp(activity: FragmentActivity?, lifecycle: Lifecycle, toolbar: Toolbar, toolbarTitle: String, onBackPressed: () -> Unit) {
        toolbar.title = toolbarTitle
        toolbar.setNavigationOnClickListener { onBackPressed() }
        handleBackPress(activity, lifecycle, onBackPressed)
    }

    fun handleBackPress(activity: FragmentActivity?, lifecycle: Lifecycle, onBackPressed: () -> Unit) {
        activity?.onBackPressedDispatcher?.addCallback(
            object : LifecycleOwner {
                override val lifecycle = lifecycle
            },
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = onBackPressed()
            },
        )
    }
}
