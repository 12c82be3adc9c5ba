// Stand-in for ExoPlayer 2's ParserException (com.google.android.exoplayer2), which no registry serves.
package com.google.android.exoplayer2

class ParserException(message: String) : Exception(message)
