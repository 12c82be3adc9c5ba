package dg

import com.jaltevio.texttospeech.data.TextToSpeechApi
import com.jaltevio.texttospeech.data.model.Status
import result.Result
import result.runCatching

/** Asks the text-to-speech service how the job for an article stands. */
class TextToSpeechStatusSource(private val api: TextToSpeechApi) {
    suspend fun fetchStatus(publication: String, articleId: String, apiKey: String): Result<Status, Throwable> =
        api.runCatching { getStatus(publication, articleId, apiKey) }
}
