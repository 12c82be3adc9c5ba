package dg

import com.jaltevio.texttospeech.data.TextToSpeechApi
import com.jaltevio.texttospeech.data.model.TextToSpeechMetadata
import result.Result
import result.runCatching

/** Loads a finished text-to-speech job's metadata from the address its status gave. */
class TextToSpeechMetadataSource(private val api: TextToSpeechApi) {
    suspend fun fetchMetadata(url: String, apiKey: String): Result<TextToSpeechMetadata, Throwable> =
        api.runCatching { getMetadata(url, apiKey) }
}
