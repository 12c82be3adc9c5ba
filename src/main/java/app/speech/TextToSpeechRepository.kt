/*
 * Declares suspending lookups for text-to-speech metadata by URL and for status by article and
 * publication, with failures carried as a Throwable in the Result.
 */
package app.speech

import result.Result
import com.jaltevio.texttospeech.data.model.Status
import com.jaltevio.texttospeech.data.model.TextToSpeechMetadata

interface TextToSpeechRepository {
    suspend fun fetchMetadata(metaDataUrl: String): Result<TextToSpeechMetadata, Throwable>
    suspend fun fetchStatus(articleId: String, publication: String): Result<Status, Throwable>
}
