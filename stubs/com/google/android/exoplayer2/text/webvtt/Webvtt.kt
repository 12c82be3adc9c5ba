// Stand-in for ExoPlayer 2's WebVTT parsing (com.google.android.exoplayer2.text.webvtt), which no registry
// serves: header check and cue blocks (optional id, "start --> end" timing line, text lines), no styles.
package com.google.android.exoplayer2.text.webvtt

import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.util.ParsableByteArray

class WebvttCssStyle

class WebvttCueInfo(@JvmField val cue: Cue, @JvmField val startTimeUs: Long, @JvmField val endTimeUs: Long)

object WebvttParserUtil {
    private val TIMESTAMP = Regex("""(?:(\d+):)?(\d+):(\d+)\.(\d{3})""")

    @JvmStatic
    @Throws(ParserException::class)
    fun validateWebvttHeaderLine(input: ParsableByteArray) {
        val line = input.readLine()
        if (line == null || !line.startsWith("WEBVTT")) throw ParserException("Expected WEBVTT. Got $line")
    }

    fun parseTimestampUs(timestamp: String): Long? {
        val (h, m, s, ms) = TIMESTAMP.matchEntire(timestamp)?.destructured ?: return null
        return (((h.ifEmpty { "0" }.toLong() * 60 + m.toLong()) * 60 + s.toLong()) * 1000 + ms.toLong()) * 1000
    }
}

object WebvttCueParser {
    private val TIMING = Regex("""^(\S+)\s+-->\s+(\S+).*""")

    /** Reads one cue block; null when neither of its first two lines is a timing line. */
    @JvmStatic
    fun parseCue(input: ParsableByteArray, styles: List<WebvttCssStyle>): WebvttCueInfo? {
        var line = input.readLine() ?: return null
        var timing = TIMING.matchEntire(line)
        if (timing == null) {
            line = input.readLine() ?: return null
            timing = TIMING.matchEntire(line) ?: return null
        }
        val start = WebvttParserUtil.parseTimestampUs(timing.groupValues[1]) ?: return null
        val end = WebvttParserUtil.parseTimestampUs(timing.groupValues[2]) ?: return null
        val text = StringBuilder()
        while (true) {
            val textLine = input.readLine()
            if (textLine.isNullOrEmpty()) break
            if (text.isNotEmpty()) text.append('\n')
            text.append(textLine.trim())
        }
        return WebvttCueInfo(Cue(text), start, end)
    }
}
