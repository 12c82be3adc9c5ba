package com.jaltevio.texttospeech.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** The base of the text-to-speech screens: a fragment with its layout. */
abstract class TextToSpeechBaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)
