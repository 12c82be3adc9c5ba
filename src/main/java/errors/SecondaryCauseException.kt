/*
 * Wraps the supplied throwable as cause, adding no message of its own.
 */
package errors

class SecondaryCauseException(throwable: Throwable) : Exception(throwable)
