package db

data class PuzzleEntity(
    val id: String,
    val key: String,
    val title: String,
    val url: String,
    val imageUrl: String?,
    val description: String?,
    val orderIndex: Long,
)
