package com.jaltevio.auth.ui.logindialog

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import di.DependencyGraph

/**
 * The login dialog's Hilt-expanded base: on attach the object graph sets its @Inject fields, and
 * its view models come from the graph's factory.
 */
abstract class LoginDialogFragmentBase : DialogFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        DependencyGraph.from(context).inject(this as LoginDialogFragment)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DependencyGraph.from(requireContext()).viewModelFactory
}
