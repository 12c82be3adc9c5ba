/*
 * Events a chip row emits; OpenChip carries the chip to open.
 */
package app.mynews.chips

import app.ui.SelectableItem

sealed class ChipEvent {
    data class OpenChip(val chip: SelectableItem) : ChipEvent()
}
