package errors

/**
 * An error that a screen shows to the reader.
 */
interface AppError
