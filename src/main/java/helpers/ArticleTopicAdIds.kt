package helpers

import com.jaltevio.news.R

/** The in-house layouts that take an article's advert slot when no advert fills it. */
object ArticleTopicAdIds {
    fun ids(): List<Int> = listOf(R.layout.view_in_house_advert)
}
