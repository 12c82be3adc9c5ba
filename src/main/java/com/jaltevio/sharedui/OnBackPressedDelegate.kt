package com.jaltevio.sharedui

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Sends the system back of a screen's [lifecycle] to its own handler while the screen lives.
 */
class OnBackPressedDelegate {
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
