// Stand-in for MVIKotlin (com.arkivanov.mvikotlin), which no registry serves: the members the app
// calls, written from its callers.
package com.arkivanov.mvikotlin.rx.internal

import com.arkivanov.mvikotlin.rx.Disposable
import com.arkivanov.mvikotlin.rx.Observer

interface Subject<T> : Observer<T> {
    fun subscribe(observer: Observer<T>): Disposable
}

/** Passes each value to the observers subscribed at that moment; keeps none for later ones. */
class PublishSubject<T> : Subject<T> {
    private val observers = mutableListOf<Observer<T>>()

    override fun subscribe(observer: Observer<T>): Disposable {
        observers += observer
        return object : Disposable {
            override var isDisposed = false

            override fun dispose() {
                isDisposed = true
                observers -= observer
            }
        }
    }

    override fun onNext(value: T) = observers.toList().forEach { it.onNext(value) }

    override fun onComplete() = observers.toList().forEach { it.onComplete() }
}
