package formatting

/** Writes a length of time in seconds as minutes and seconds, e.g. 75 as "1:15". */
object TimeFormatter {
    fun format(seconds: Long): String = "%d:%02d".format(seconds / 60, seconds % 60)
}
