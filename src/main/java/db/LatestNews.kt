package db

import com.jaltevio.data.news.db.topic.NewsTopicDbo

data class LatestNews(val title: String, val topics: List<NewsTopicDbo>, val region: String, val language: String)
