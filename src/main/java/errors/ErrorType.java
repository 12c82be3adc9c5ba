package errors;

/**
 * The kind of a player error, sent to the web player by name. No file of the first commit names
 * its values.
 */
public enum ErrorType {
}
