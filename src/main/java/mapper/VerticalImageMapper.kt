package mapper

import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ImageContent

/**
 * Article content as the page lays it out: images without an address are left out, since the
 * page can't show them.
 */
class VerticalImageMapper {
    fun map(content: List<Content>): List<Content> = content.filterNot { it is ImageContent && it.url.isEmpty() }
}
