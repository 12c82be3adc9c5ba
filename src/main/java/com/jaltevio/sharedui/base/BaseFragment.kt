package com.jaltevio.sharedui.base

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import di.DependencyGraph

/**
 * A screen with its layout; its `@Inject` fields are set from the graph as it attaches, as Hilt's
 * generated base would.
 */
open class BaseFragment(@LayoutRes layout: Int) : Fragment(layout) {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        DependencyGraph.from(context).inject(this)
    }

    fun navigate(directions: NavDirections) = findNavController().navigate(directions)
}
