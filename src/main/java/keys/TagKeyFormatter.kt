package keys

object TagKeyFormatter {
    fun format(tagId: Long) = "_tag_$tagId"
}
