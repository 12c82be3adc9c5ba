package mapper

import com.jaltevio.data.news.db.podcast.EpisodeDbo
import com.jaltevio.data.news.db.podcast.PodcastDataDbo
import com.jaltevio.data.news.db.podcast.PodcastDbo
import com.jaltevio.news.remote.model.PodcastResponseDto

object PodcastDtoMapper {
    fun map(dto: PodcastResponseDto) = PodcastDbo(
        podcasts = dto.podcasts.map { show ->
            PodcastDataDbo(
                id = show.id,
                title = show.title,
                description = show.description,
                imageUrl = show.imageUrl,
                episodes = show.episodes.map {
                    EpisodeDbo(it.id, it.title, it.description, it.audioUrl, it.duration, it.publishedDate, it.isExplicit)
                },
            )
        }
    )
}
