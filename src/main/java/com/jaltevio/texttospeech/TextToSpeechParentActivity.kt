package com.jaltevio.texttospeech

/** The activity that holds the text-to-speech player. */
interface TextToSpeechParentActivity {
    /** Shows the player and has it read the article [articleId] aloud. */
    fun showTextToSpeechPlayer(articleId: String, articleTitle: String)

    /** Opens the article that the player reads. */
    fun openArticleScreen()
}
