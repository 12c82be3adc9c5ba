package helpers

import android.view.View

fun setVisible(view: View) {
    view.visibility = View.VISIBLE
}

fun setGone(view: View) {
    view.visibility = View.GONE
}
