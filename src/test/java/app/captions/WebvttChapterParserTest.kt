package app.captions

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebvttChapterParserTest {
    @Test
    fun `a chapters file gives its chapters with times and titles, a malformed cue is skipped`() {
        val vtt = "WEBVTT\n\n2\n00:01:30.900 --> 00:03:00.000\nThe match\n\nbroken\nno timing here\n\n" +
            "1\n00:00:00.000 --> 00:01:30.900\nIntro\n\nNOTE a comment\n\n"
        val chapters = WebvttChapterParser().parse(vtt.toByteArray())
        assertEquals(listOf(Triple("Intro", 0L, 90L), Triple("The match", 90L, 180L)), chapters.map { Triple(it.label, it.start, it.end) })
    }
}
