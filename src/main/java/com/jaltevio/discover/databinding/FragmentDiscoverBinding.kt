package com.jaltevio.discover.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jaltevio.news.R

/** Binding of Discover (`fragment_discover`). */
class FragmentDiscoverBinding(private val root: View, val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun bind(view: View) = FragmentDiscoverBinding(view, view.findViewById(R.id.recyclerView))
    }
}
