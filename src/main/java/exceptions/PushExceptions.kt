package exceptions

/** Why an article opened from a push could not be shown, as reported to the log. */
class InvalidPushUrlException(url: String) : Exception("Invalid push url: $url")
class PushError4xxException(cause: Throwable) : Exception(cause)
class PushError5xxException(cause: Throwable) : Exception(cause)
class PushHttpErrorException(cause: Throwable) : Exception(cause)
class UnknownHostPushException(cause: Throwable) : Exception(cause)
class PushErrorUnknownException(cause: Throwable) : Exception(cause)
