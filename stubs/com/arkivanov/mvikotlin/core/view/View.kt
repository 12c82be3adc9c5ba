// Stand-in for MVIKotlin (com.arkivanov.mvikotlin), which no registry serves: the members the app
// calls, written from its callers.
package com.arkivanov.mvikotlin.core.view

import com.arkivanov.mvikotlin.rx.Disposable
import com.arkivanov.mvikotlin.rx.Observer

/** A view that shows the store's models. */
interface ViewRenderer<in Model : Any> {
    fun render(model: Model)
}

/** A view whose events observers subscribe to. */
interface ViewEvents<out Event : Any> {
    fun events(observer: Observer<Event>): Disposable
}
