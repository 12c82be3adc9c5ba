// Stand-in for MVIKotlin (com.arkivanov.mvikotlin), which no registry serves: the members the app
// calls, written from its callers.
package com.arkivanov.mvikotlin.rx.internal

import com.arkivanov.mvikotlin.rx.Disposable
import com.arkivanov.mvikotlin.rx.Observer

/** Passes on what it is given to its observers of the moment. */
interface Subject<T> : Observer<T> {
    fun subscribe(observer: Observer<T>): Disposable
}

@Suppress("FunctionName")
fun <T> PublishSubject(): Subject<T> = object : Subject<T> {
    private val observers = LinkedHashSet<Observer<T>>()

    override fun onNext(value: T) = observers.toList().forEach { it.onNext(value) }

    override fun onComplete() = observers.toList().forEach { it.onComplete() }

    override fun subscribe(observer: Observer<T>): Disposable {
        observers += observer
        return object : Disposable {
            override val isDisposed get() = observer !in observers
            override fun dispose() {
                observers -= observer
            }
        }
    }
}
