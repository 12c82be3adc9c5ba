/*
 * Generic wrapper exception whose only content is the given cause throwable.
 */
package errors

class WrappedCauseException(throwable: Throwable) : Exception(throwable)
