package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.content.Content

/** The panel that ends a locked article's content: why the rest is locked. */
data class LockedContent(val lockType: LockedContentInfo) : Content() {
    enum class LockedContentInfo {
        NONE,
        PREMIUM_ARTICLE,
        PAYWALL,
    }
}
