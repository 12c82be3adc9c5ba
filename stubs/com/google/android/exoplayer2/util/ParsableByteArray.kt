// Stand-in for ExoPlayer 2's ParsableByteArray (com.google.android.exoplayer2.util), which no registry
// serves: a byte buffer read line by line (UTF-8), with only the members the WebVTT parsing calls.
package com.google.android.exoplayer2.util

class ParsableByteArray {
    private var data = ByteArray(0)
    private var limit = 0
    var position = 0

    fun reset(data: ByteArray, limit: Int) {
        this.data = data
        this.limit = limit
        position = 0
    }

    fun readLine(): String? {
        if (position >= limit) return null
        var end = position
        while (end < limit && data[end] != '\n'.code.toByte() && data[end] != '\r'.code.toByte()) end++
        val line = String(data, position, end - position, Charsets.UTF_8)
        if (end < limit && data[end] == '\r'.code.toByte()) end++
        if (end < limit && data[end] == '\n'.code.toByte()) end++
        position = end
        return line
    }
}
