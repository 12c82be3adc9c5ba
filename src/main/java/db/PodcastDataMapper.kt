package db

import com.jaltevio.data.news.db.podcast.PodcastDataDbo
import podcast.Podcast

object PodcastDataMapper {
    fun map(dbo: PodcastDataDbo) = Podcast(id = dbo.id, title = dbo.title, description = dbo.description, imageUrl = dbo.imageUrl)
}
