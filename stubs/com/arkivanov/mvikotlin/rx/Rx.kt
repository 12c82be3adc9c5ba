// Stand-in for MVIKotlin (com.arkivanov.mvikotlin), which no registry serves: the members the app
// calls, written from its callers.
package com.arkivanov.mvikotlin.rx

interface Disposable {
    val isDisposed: Boolean
    fun dispose()
}

interface Observer<in T> {
    fun onNext(value: T)
    fun onComplete()
}

fun <T> observer(onNext: (T) -> Unit): Observer<T> =
    object : Observer<T> {
        override fun onNext(value: T) = onNext(value)
        override fun onComplete() {}
    }
