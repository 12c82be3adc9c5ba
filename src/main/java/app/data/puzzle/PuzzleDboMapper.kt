/*
 * Converts a PuzzleDbo into a PuzzleEntity by passing its seven fields positionally, so their
 * order must match the entity's constructor.
 */
package app.data.puzzle

import com.jaltevio.data.news.db.puzzle.PuzzleDbo
import db.PuzzleEntity

fun PuzzleDbo.toPuzzleEntity(): PuzzleEntity {
    return PuzzleEntity(
        id,
        key,
        title,
        url,
        imageUrl,
        description,
        orderIndex
    )
}
