package com.jaltevio.bookmarks.ui

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.arkivanov.mvikotlin.rx.internal.Subject

/** The saved articles' toolbar menu (edit mode), the delete button and a teaser's options. */
interface OptionsMenuDelegate {
    val isEditMode: Boolean

    fun bind(toolbar: View, activity: Activity)

    fun bindActions(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        onEditClicked: () -> Unit,
        deleteButton: View,
        onDelete: () -> Unit,
        onMenuReady: () -> Unit,
    )

    fun setEditMode(editMode: Boolean)

    fun show()

    fun hide()

    fun showItemOptions(events: Subject<BookmarksEvent>, position: Int)
}
