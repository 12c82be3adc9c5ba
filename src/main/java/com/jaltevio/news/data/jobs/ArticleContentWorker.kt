/*
 * Runs one background fetch of an article's content. buildWorkRequest packs the topic key, the
 * server article id and the two parts of an ArticleTableId into the work's input Data. doWork
 * reads the same keys back, rebuilds the id and passes an ArticleContentRequest to the injected
 * processor. Requests should only be created through buildWorkRequest, because doWork expects
 * exactly the keys it writes.
 */
package com.jaltevio.news.data.jobs

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import ic.ArticleContentRequest
import ic.ArticleTableId
import kotlinx.coroutines.CoroutineDispatcher
import com.jaltevio.news.remote.request.ArticleRequestManager as RemoteContentProcessor
import java.util.concurrent.TimeUnit

@HiltWorker
class ArticleContentWorker @AssistedInject constructor(
    @Assisted
    private val appContext: Context,
    @Assisted
    workerParams: WorkerParameters,
    private val remoteContentProcessor: RemoteContentProcessor,
    private val defaultDispatcher: CoroutineDispatcher,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Both strings are required: if either key is absent, the !! throws and the work ends
        // without calling the processor.
        val topicKey = inputData.getString(KEY_TOPIC_KEY)!!
        val originServerArticleId = inputData.getString(KEY_ARTICLE_ID)!!
        // The id is rebuilt from a raw id and a prefix stored separately, because Data holds only
        // primitives and strings. A missing raw id reads as 0 and a missing prefix as an empty
        // string.
        val articleTableId = ArticleTableId(
            inputData.getLong(KEY_COMPOSITE_RAW_ID, 0L),
            inputData.getString(KEY_COMPOSITE_PREFIX).orEmpty()
        )

        // Any exception thrown by process leaves doWork without reaching success, and this method
        // never returns a retry result.
        remoteContentProcessor.process(
            ArticleContentRequest(
                topicKey,
                originServerArticleId,
                articleTableId
            )
        )
        return Result.success()
    }

    /**
     * Makes doWork run on the injected dispatcher instead of the worker's default one.
     */
    override val coroutineContext: CoroutineDispatcher
        get() = defaultDispatcher

    companion object {
        private const val KEY_TOPIC_KEY = "key_topic_key"
        private const val KEY_ARTICLE_ID = "key_article_id"
        private const val KEY_COMPOSITE_RAW_ID = "key_composite_raw_id"
        private const val KEY_COMPOSITE_PREFIX = "key_composite_prefix"

        private fun buildInputData(
            topicKey: String,
            originServerArticleId: String,
            articleTableId: ArticleTableId
        ): Data =
            workDataOf(
                KEY_TOPIC_KEY to topicKey,
                KEY_ARTICLE_ID to originServerArticleId,
                KEY_COMPOSITE_RAW_ID to articleTableId.rawId(),
                KEY_COMPOSITE_PREFIX to articleTableId.prefix()
            )

        fun buildWorkRequest(
            topicKey: String,
            originServerArticleId: String,
            articleTableId: ArticleTableId,
            useDelay: Boolean
        ): OneTimeWorkRequest {
            // The tags let the work be looked up or cancelled by worker type, by table id or by
            // topic key. With useDelay true the work starts no earlier than 1000 ms after
            // enqueueing; otherwise it can start at once.
            return OneTimeWorkRequestBuilder<ArticleContentWorker>()
                .setInputData(buildInputData(topicKey, originServerArticleId, articleTableId))
                .setConstraints(Constraints.NONE)
                .addTag("ArticleContentWorker")
                .addTag(articleTableId.tag() ?: "")
                .addTag(topicKey).apply {
                    if (useDelay) {
                        setInitialDelay(
                            1000,
                            TimeUnit.MILLISECONDS
                        )
                    }
                }
                .build()
        }
    }
}
