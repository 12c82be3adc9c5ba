package app.puzzles.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.puzzles.model.PuzzleItem
import app.puzzles.ui.PuzzleEvent
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A row of the puzzles list; the plain rows only show their layout and send no events.
 */
open class PuzzleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val events = MutableSharedFlow<PuzzleEvent>(extraBufferCapacity = 1)

    open fun bind(item: PuzzleItem) {}
}
