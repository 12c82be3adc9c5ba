package result

/**
 * The outcome of a call that can fail: a [Success] with its value or a [Failure] with its error.
 */
sealed class Result<out V, out E>

data class Success<out V>(val value: V) : Result<V, Nothing>()

data class Failure<out E>(val error: E) : Result<Nothing, E>() {
    /**
     * The error under the name that [Success] gives its value.
     */
    val value: E get() = error
}

fun <V, E> Result<V, E>.getOrNull(): V? = (this as? Success)?.value

/**
 * Runs [block] on this receiver; what it throws becomes a [Failure].
 */
inline fun <T, V> T.runCatching(block: T.() -> V): Result<V, Throwable> =
    try {
        Success(block())
    } catch (e: Throwable) {
        Failure(e)
    }

inline fun <V, E, R> Result<V, E>.map(transform: (V) -> R): Result<R, E> =
    when (this) {
        is Success -> Success(transform(value))
        is Failure -> this
    }

inline fun <V, E> Result<V, E>.onSuccess(action: (V) -> Unit): Result<V, E> = also { if (it is Success) action(it.value) }

inline fun <V, E> Result<V, E>.onFailure(action: (E) -> Unit): Result<V, E> = also { if (it is Failure) action(it.error) }
