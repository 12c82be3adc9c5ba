package app.puzzles.model

import db.PuzzleEntity

/**
 * The rows of the puzzles list.
 */
sealed class PuzzleItem {
    data object PuzzleHeaderRow : PuzzleItem()
    data class PuzzleItemRow(val puzzle: PuzzleEntity) : PuzzleItem()
    data object PuzzleLabelRow : PuzzleItem()
    data object PuzzleRoundedHeadRow : PuzzleItem()
    data object PuzzleEmptyRow : PuzzleItem()
}
