package app.puzzles.ui.holders

import android.view.View
import android.widget.TextView
import app.puzzles.R
import app.puzzles.model.PuzzleItem
import app.puzzles.ui.PuzzleEvent

/**
 * A puzzle: its title; a tap asks to open it.
 */
class PuzzleItemViewHolder(view: View) : PuzzleViewHolder(view) {
    override fun bind(item: PuzzleItem) {
        val row = item as PuzzleItem.PuzzleItemRow
        itemView.findViewById<TextView>(R.id.tvPuzzleTitle).text = row.puzzle.title
        itemView.setOnClickListener { events.tryEmit(PuzzleEvent.OpenPuzzle(row)) }
    }
}
