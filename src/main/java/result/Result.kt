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
