/*
 * Another wrapper exception, carrying the given throwable as its cause.
 */
package errors

class QuaternaryCauseException(throwable: Throwable) : Exception(throwable)
