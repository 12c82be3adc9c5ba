// Stand-in for MVIKotlin (com.arkivanov.mvikotlin), which no registry serves: the members the app
// calls, written from its callers.
package com.arkivanov.mvikotlin.core.view

import com.arkivanov.mvikotlin.rx.Disposable
import com.arkivanov.mvikotlin.rx.Observer

interface ViewRenderer<in Model : Any> {
    fun render(model: Model)
}

interface ViewEvents<out Event : Any> {
    fun events(observer: Observer<Event>): Disposable
}
