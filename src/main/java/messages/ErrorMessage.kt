package messages

import errors.AppError

/**
 * The errors an article screen shows: opening a deep link, or loading the article.
 */
sealed class ErrorMessage : AppError {
    sealed class DeepLink : ErrorMessage() {
        data object NoConnection : DeepLink()
        data object LoadFailed : DeepLink()
    }

    sealed class Article : ErrorMessage() {
        data object NoConnection : Article()
        data object InvalidLink : Article()
        data object LoadFailed : Article()
    }
}
