/*
 * Extension helpers that set view visibility, run delayed work on the view's lifecycle, build a
 * margin Rect and inflate layouts; they share no state.
 */
package app.ui.helpers

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.resourceids.DimenIds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun Boolean.toVisibility(): Int {
    return if (this) View.VISIBLE else View.GONE
}

fun View.setVisibleWhen(predicate: () -> Boolean) {
    this.visibility = if (predicate()) View.VISIBLE else View.GONE
}

/**
 * Returns null without running block when the view tree has no lifecycle owner; otherwise block
 * can be skipped if that lifecycle is destroyed before the delay ends.
 */
fun View.delayOnLifecycle(
    timeInMillis: Long,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: () -> Unit
): Job? = findViewTreeLifecycleOwner()?.run {
    lifecycle.coroutineScope.launch(dispatcher) {
        delay(timeInMillis)
        block()
    }
}

/**
 * Left and right use the large margin, top and bottom the regular one.
 */
fun View.marginRect() = resources.run {
    getDimensionPixelSize(DimenIds.viewMarginLarge).run {
        val margin = getDimensionPixelSize(DimenIds.viewMargin)
        Rect(this, margin, this, margin)
    }
}


fun View.setGone() {
    this.visibility = View.GONE
}

fun ViewGroup.inflate(@LayoutRes resource: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(resource, this, attachToRoot)

/**
 * Returns false for null, -1 and also 0, so position 0 counts as invalid.
 */
fun Int?.isValidPosition(): Boolean {
    // -1 marks "no position"
    return this != null && this != -1 && this != 0
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.setVisible(){
    this.visibility = View.VISIBLE
}
