package com.jaltevio.tutorial.databinding

import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.jaltevio.news.R

/** Binding of the tutorial pager layout. */
class TutorialPagerFragmentBinding(
    private val root: View,
    val pager: ViewPager2,
    val indicator: TabLayout,
    val btnTutorialNext: Button,
    val btnTutorialSkip: Button,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun bind(view: View) = TutorialPagerFragmentBinding(
            view,
            view.findViewById(R.id.pager),
            view.findViewById(R.id.indicator),
            view.findViewById(R.id.btnTutorialNext),
            view.findViewById(R.id.btnTutorialSkip),
        )
    }
}
