// Stand-in for ExoPlayer 2's Cue (com.google.android.exoplayer2.text), which no registry serves: the cue's text.
package com.google.android.exoplayer2.text

class Cue(@JvmField val text: CharSequence?)
