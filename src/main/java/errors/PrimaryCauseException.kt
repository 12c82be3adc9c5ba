/*
 * Exception type that only wraps the given throwable as its cause.
 */
package errors

class PrimaryCauseException(throwable: Throwable) : Exception(throwable)
