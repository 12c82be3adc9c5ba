package mvi

import rx.Observer
import rx.Subscription

/** A view whose events observers subscribe to. */
interface Subscriber<T> {
    fun subscribe(observer: Observer<T>): Subscription
}
