package com.jaltevio.bookmarks

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.arkivanov.mvikotlin.rx.internal.Subject
import com.jaltevio.bookmarks.ui.BookmarksEvent
import com.jaltevio.bookmarks.ui.OptionsMenuDelegate
import com.jaltevio.news.R

/**
 * The toolbar's edit item turns edit mode on and off (its title says which), the delete button
 * deletes the picked teasers, and a teaser's options offer to open it in a new tab.
 */
class OptionsMenuDelegateImpl : OptionsMenuDelegate {
    override var isEditMode = false
        private set
    private var editItem: MenuItem? = null
    private var deleteButton: View? = null

    override fun bind(toolbar: View, activity: Activity) {
        editItem = (toolbar as Toolbar).menu.add(R.string.bookmarks_edit).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun bindActions(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        onEditClicked: () -> Unit,
        deleteButton: View,
        onDelete: () -> Unit,
        onMenuReady: () -> Unit,
    ) {
        this.deleteButton = deleteButton
        editItem?.setOnMenuItemClickListener {
            onEditClicked()
            true
        }
        deleteButton.setOnClickListener { onDelete() }
        onMenuReady()
    }

    override fun setEditMode(editMode: Boolean) {
        isEditMode = editMode
        editItem?.setTitle(if (editMode) R.string.bookmarks_done else R.string.bookmarks_edit)
    }

    override fun show() {
        editItem?.isVisible = true
    }

    override fun hide() {
        editItem?.isVisible = false
    }

    override fun showItemOptions(events: Subject<BookmarksEvent>, position: Int) {
        val activity = deleteButton?.context ?: return
        AlertDialog.Builder(activity)
            .setItems(arrayOf(activity.getString(R.string.bookmarks_open_in_new_tab))) { _, _ ->
                events.onNext(BookmarksEvent.OpenInNewTab(position))
            }
            .show()
    }
}
