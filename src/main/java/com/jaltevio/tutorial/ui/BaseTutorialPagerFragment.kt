package com.jaltevio.tutorial.ui

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import di.DependencyGraph

/** The tutorial pager's injecting base: its fields come from the app's object graph on attach. */
abstract class BaseTutorialPagerFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        DependencyGraph.from(context).inject(this as TutorialPagerFragment)
    }
}
