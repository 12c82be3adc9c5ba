/*
 * Coroutine scope offering bind, which unwraps a Result whose error type is E.
 */
package binding

import com.github.michaelbull.result.Result
import kotlinx.coroutines.CoroutineScope

interface ResultBinding<out E> : CoroutineScope {
    suspend fun <T> Result<T, @UnsafeVariance E>.bind(): T
}
