package com.jaltevio.texttospeech.data.model

/** A finished text-to-speech job's audio and art. */
data class TextToSpeechMetadata(val urls: Urls) {
    data class Urls(val audio: String, val image: String?)
}
