package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Запускает [action] на [mainContext] с задержкой в 2000ms, отсчитываемой на [ioContext].
 */
fun CoroutineScope.delayBootstrap(
    mainContext: CoroutineDispatcher,
    ioContext: CoroutineDispatcher,
    action: () -> Unit
) {
    // If the scope is cancelled within the 2000ms, action never runs.
    launch(ioContext) {
        delay(2000L)
        withContext(mainContext) {
            action()
        }
    }
}

/**
 * Ждёт наличия хотя бы одного подписчика и только затем отправляет значение, чтобы не терять
 * [MutableSharedFlow.emit] в случае отсутствия подписчиков.
 */
suspend fun <T> MutableSharedFlow<T>.emitWhenSubscribedTo(value: T) {
    if (subscriptionCount.value > 0) {
        emit(value)
        return
    }

    // Suspends until at least one subscriber appears.
    subscriptionCount.first { it > 0 }
    emit(value)
}

fun <T> Continuation<T>.resumeIfActive(value: T) {
    // Values are dropped once the Job in this context is no longer active. With no Job in the
    // context, isActive is true.
    if (context.isActive) {
        resume(value)
    }
}

/**
 * Пропускает первые значения которые пришли в течении [periodMillis] миллисекунд
 *
 * ```
 * Время:   1    2    3--4----5|----6----->|--> 7 ->
 * Source:   x    x    x  x    x |    x     |     x
 * Result:   x         x        |    x     |     x
 * ```
 */

fun <T> Flow<T>.throttleFirst(periodMillis: Long): Flow<T> {
    return flow {
        // Метка начала текущего интервала
        var lastEmitTime = System.currentTimeMillis()
        // Starts false, so the first value always passes.
        var isThrottled = false

        collect { value ->
            val currentTime = System.currentTimeMillis()
            // Advance the mark by whole periods so windows stay on a fixed grid from collection
            // start. Example: period 1000, mark 0, value at 2500 gives mark 2000, not 2500.
            if (currentTime - lastEmitTime >= periodMillis) {
                // Metка времени не должна отставать от System.currentTimeMillis(),
                // при это интервал не должен быть прерван текущим интервалом,
                // Вот это затруднение и решается этой строкой.
                lastEmitTime += ((currentTime - lastEmitTime) / periodMillis) * periodMillis
                isThrottled = false
            }
            if (!isThrottled) {
                emit(value)
                isThrottled = true
            }
        }
    }
}
