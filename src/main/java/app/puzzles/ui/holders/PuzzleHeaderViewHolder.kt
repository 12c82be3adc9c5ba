package app.puzzles.ui.holders

import android.view.View
import app.domain.repository.ConfigRepository

/**
 * The list's head: the puzzles tab's title, from its layout.
 */
class PuzzleHeaderViewHolder(configRepository: ConfigRepository, view: View) : PuzzleViewHolder(view)
