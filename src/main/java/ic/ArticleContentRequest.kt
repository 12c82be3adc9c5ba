package ic

/**
 * Asks for an article's content: the topic it was listed in, its id on the server and its id here.
 */
data class ArticleContentRequest(
    val topicKey: String,
    val originServerArticleId: String,
    val articleTableId: ArticleTableId,
)
