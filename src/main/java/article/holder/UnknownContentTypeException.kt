/*
 * IllegalStateException whose message names the content type that was given.
 */
package article.holder

class UnknownContentTypeException(givenContentType: String) :
    IllegalStateException("unknown content type: $givenContentType")
