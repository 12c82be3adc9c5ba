package texttospeech

/** Where reading an article aloud stands. */
enum class TextToSpeechState {
    Init,
    Requested,
    Cancel,
    Hide,
}
