package com.jaltevio.auth.ui.loginregister

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import di.DependencyGraph

/**
 * Login-or-register's Hilt-expanded base: on attach the object graph sets its @Inject fields, and
 * its view models come from the graph's factory.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        DependencyGraph.from(context).inject(this as LoginOrRegisterFragment)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DependencyGraph.from(requireContext()).viewModelFactory
}
