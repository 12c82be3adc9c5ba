/*
 * Implements the repository by building a new metadata or status source around the shared API on
 * every call and passing it the stored API key.
 */
package app.speech

import com.jaltevio.texttospeech.data.TextToSpeechApi
import com.jaltevio.texttospeech.data.model.Status
import com.jaltevio.texttospeech.data.model.TextToSpeechMetadata
import dg.TextToSpeechMetadataSource
import dg.TextToSpeechStatusSource
import result.Result

class TextToSpeechRepositoryImpl(
    private val textToSpeechApi: TextToSpeechApi,
    private val apiKey: String
) : TextToSpeechRepository {

    override suspend fun fetchMetadata(metaDataUrl: String): Result<TextToSpeechMetadata, Throwable> {
        return TextToSpeechMetadataSource(textToSpeechApi).fetchMetadata(metaDataUrl, apiKey)
    }

    override suspend fun fetchStatus(articleId: String, publication: String): Result<Status, Throwable> {
        // Passes publication before articleId, the reverse of this method's own parameter order.
        return TextToSpeechStatusSource(textToSpeechApi).fetchStatus(
            publication,
            articleId,
            apiKey
        )
    }
}
