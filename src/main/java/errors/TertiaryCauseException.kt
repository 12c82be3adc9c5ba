/*
 * Exception that keeps the passed throwable as its cause, nothing more.
 */
package errors

class TertiaryCauseException(throwable: Throwable) : Exception(throwable)
