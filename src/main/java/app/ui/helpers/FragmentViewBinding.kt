package app.ui.helpers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * Binds the fragment's view with [bind] each time the property is read; only valid while the view
 * exists.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> bind(fragment.requireView()) }
