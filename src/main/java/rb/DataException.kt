package rb

/**
 * An error of the data layer.
 */
open class DataException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    /**
     * An error that may pass when the work is tried again later.
     */
    class RetryableException(message: String? = null, cause: Throwable? = null) : DataException(message, cause)
}
