package app.ui.helpers

/** A video's length in seconds as minutes and seconds, e.g. 75 as "1:15". */
object VideoDurationFormatter {
    fun format(seconds: Int): String = "%d:%02d".format(seconds / 60, seconds % 60)
}
