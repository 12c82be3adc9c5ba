/*
 * Exception whose message includes the URL of the failed article push.
 */
package errors

class ArticlePushException(url: String) : Exception("Article push failed with url: $url")
