package domain

/**
 * The kinds of sign-in and session failures that the app tells apart.
 */
enum class AuthErrorCode {
    ERROR_NO_INTERNET_CONNECTION,
    UNEXPECTED_ERROR,
    EMPTY_TOKEN,
    EXPIRED_TOKEN,
    CONSENT_NOT_SUBMITTED,
    ACCOUNT_BLOCKED,
    LOGIN_SERVICE_DISABLED,
    RECORD_NOT_FOUND,
    ACCOUNT_DOES_NOT_EXIST,
}
