package app.news

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author

/**
 * The article as the screens show it: a premium article stays locked behind the paywall unless it
 * was unlocked, and then says from where.
 */
fun ArticleDbo.toArticleUi(unlockedFrom: String, isUnlocked: Boolean, isPaywallEnabled: Boolean) = ArticleUi(
    id = id,
    title = title,
    isLocked = isPaywallEnabled && isPremium && !isUnlocked,
    unlockedFrom = unlockedFrom.takeIf { isUnlocked },
    url = url,
    commentsEnabled = commentsEnabled,
    isPuzzle = isPuzzle,
    leadMediaType = leadMediaType,
    authors = authors.map { Author(it.id.toString(), it.name, it.imageUrl, it.jobTitle, "", false, -1L) },
    imageUrl = imageUrl,
    section = topicKey.orEmpty(),
    publishedTime = publishedDate,
)
