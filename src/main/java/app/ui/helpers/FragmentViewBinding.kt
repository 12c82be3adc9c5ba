package app.ui.helpers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/** The binding of the fragment's current view, made by [bind]. */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> bind(fragment.requireView()) }
