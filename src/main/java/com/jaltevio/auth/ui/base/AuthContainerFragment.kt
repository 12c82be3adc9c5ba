package com.jaltevio.auth.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.jaltevio.news.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The container of the e-mail registration (destination `registerEmail`): a navigation host of its
 * own (`nav_register_email`) that hands the registration its arguments; [dismiss] closes it, as does
 * going back from the registration.
 */
class AuthContainerFragment : Fragment(R.layout.fragment_auth_container) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.commitNow { replace(R.id.fcvAuthContainer, NavHostFragment.create(R.xml.nav_register_email, arguments)) }
        }
        val host = childFragmentManager.findFragmentById(R.id.fcvAuthContainer) as NavHostFragment
        viewLifecycleOwner.lifecycleScope.launch {
            host.navController.currentBackStack.first { it.isEmpty() }
            dismiss()
        }
    }

    fun dismiss() {
        findNavController().popBackStack()
    }
}
