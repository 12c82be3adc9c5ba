// Stand-in for AsyncHandler of the LoginRadius Android SDK (com.loginradius.androidsdk), which no
// registry serves: the callback of an SDK call.
package com.loginradius.androidsdk.handler

abstract class AsyncHandler<T> {
    abstract fun onSuccess(data: T)

    abstract fun onFailure(
        throwable: Throwable,
        errorcode: String,
    )
}
