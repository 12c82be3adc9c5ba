package errors

/** A lead video of a kind no player here plays. */
class UnsupportedVideoException(url: String, articleId: String, content: Any) :
    Exception("Unsupported video $content in article $articleId ($url)")
