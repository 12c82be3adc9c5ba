package extensions

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

/** Shows the empty view of [stub]: inflated the first time, made visible after that. */
fun ViewGroup.inflateEmpty(stub: ViewStub, inflatedId: Int) {
    findViewById<View>(inflatedId)?.let { it.visibility = View.VISIBLE } ?: stub.inflate()
}

/** Hides the empty view of [stub] if it has been inflated. */
@Suppress("UNUSED_PARAMETER")
fun ViewGroup.hideEmpty(stub: ViewStub, inflatedId: Int) {
    findViewById<View>(inflatedId)?.visibility = View.GONE
}

/** Whether a fragment's host [Activity] is gone or going. */
fun Activity?.isFragmentDetached(): Boolean = this == null || isFinishing
