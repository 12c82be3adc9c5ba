package relay

import rx.subjects.PublishSubject

/** Hands each click event to the observers subscribed at that moment. */
typealias ClickRelay<T> = PublishSubject<T>

fun <T> createClickRelay(): ClickRelay<T> = PublishSubject.create()
