/*
 * Unwraps Ok values. On an Err, it records the first error under a mutex, cancels its own scope
 * with the shared BindingCancellation, and throws that same instance. Later errors are thrown but
 * not stored.
 */
package binding

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext

class SuspendableResultBindingImpl<out E>(
    override val coroutineContext: CoroutineContext
) : ResultBinding<E> {

    lateinit var internalError: Err<@UnsafeVariance E>

    private val mutex = Mutex()

    override suspend fun <T> Result<T, @UnsafeVariance E>.bind(): T {
        return when (this) {
            is Ok -> value
            is Err -> {
                mutex.withLock {
                    // The isInitialized check makes the first Err win, and the mutex keeps
                    // concurrent binds from overwriting it.
                    if (!::internalError.isInitialized) {
                        internalError = this
                        cancel(cause = BindingCancellation.instance)
                    }
                }

                throw BindingCancellation.instance
            }
        }
    }
}
