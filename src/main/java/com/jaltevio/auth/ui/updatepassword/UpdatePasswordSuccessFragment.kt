/*
 * Shows the confirmation screen after a password update and returns to the previous destination.
 * The done button and the system back press both call navigateBack, so either exit sends the same
 * empty fragment result and pops the back stack.
 */
package com.jaltevio.auth.ui.updatepassword

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.jaltevio.auth.databinding.FragmentEmailVerificationSuccessBinding
import com.jaltevio.news.R
import com.jaltevio.sharedui.OnBackPressedDelegate
import app.ui.helpers.viewBinding

class UpdatePasswordSuccessFragment :
    Fragment(R.layout.fragment_update_password_success) {

    private val backPressedDelegate = OnBackPressedDelegate()
    private val binding by viewBinding(FragmentEmailVerificationSuccessBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Routing back press to navigateBack means leaving by back still reports the result
        // instead of only popping.
        handleBackPress(activity = activity, lifecycle = lifecycle) { navigateBack() }

        binding.doneButton.setOnClickListener { navigateBack() }
    }

    private fun navigateBack() {
        // The result is set before popping so a listener registered for this key on the previous
        // destination receives it once that destination is active again; the bundle is empty
        // because only the event matters.
        setFragmentResult("update_password_request", bundleOf())
        findNavController().popBackStack()
    }

    fun handleBackPress(activity: FragmentActivity?, lifecycle: Lifecycle, onBackPressed: () -> Unit) {
        backPressedDelegate.handleBackPress(activity, lifecycle, onBackPressed)
    }
}
