package db

import com.jaltevio.data.news.db.podcast.EpisodeDbo
import podcast.Podcast

object EpisodeMapper {
    fun map(dbo: EpisodeDbo) = Podcast.Episode(
        id = dbo.id,
        title = dbo.title,
        description = dbo.description,
        audioUrl = dbo.audioUrl,
        duration = dbo.duration,
        publishedDate = dbo.publishedDate,
        isExplicit = dbo.isExplicit,
    )
}
