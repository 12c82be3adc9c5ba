/*
 * Lists the actions a puzzle screen row can report: open a puzzle row, open a subscription with
 * its trigger, open manage, or go back.
 */
package app.puzzles.ui

import app.puzzles.model.PuzzleItem
import com.jaltevio.domain.util.SubscriptionTrigger

sealed class PuzzleEvent {
    data class OpenPuzzle(val item: PuzzleItem.PuzzleItemRow) : PuzzleEvent()
    data class OpenSubscription(val trigger: SubscriptionTrigger) : PuzzleEvent()
    data object OpenManage : PuzzleEvent()
    data object BackPressed: PuzzleEvent()
}
