/*
 * Single shared CancellationException; the private constructor leaves instance as its only object.
 */
package binding

import java.util.concurrent.CancellationException

class BindingCancellation private constructor() : CancellationException() {
    companion object {
        val instance = BindingCancellation()
    }
}
