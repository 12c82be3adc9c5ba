package com.jaltevio.mynews.ui.root

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper

internal class MyNewsStoreProvider(
    private val storeFactory: StoreFactory,
    private val executor: MyNewsExecutor
) {
    fun createStore(): MyNewsStore = object : MyNewsStore,
        Store<MyNewsStore.Intent, MyNewsStore.State, MyNewsStore.Label> by storeFactory.create(
            name = "MyNewsStore",
            initialState = MyNewsStore.State(),
            bootstrapper = LoadBootstrapper(),
            executorFactory = { executor },
            reducer = MyNewsReducer
        ) {}

    /**
     * Loads the chips as the store starts.
     */
    private class LoadBootstrapper : CoroutineBootstrapper<MyNewsAction>() {
        override fun invoke() {
            dispatch(MyNewsAction.Load)
        }
    }

    /**
     * Loaded, updated and selected chips replace the shown ones; a cancel or a save keeps them.
     */
    private object MyNewsReducer : Reducer<MyNewsStore.State, MyNewsMessage> {
        override fun MyNewsStore.State.reduce(msg: MyNewsMessage): MyNewsStore.State =
            when (msg) {
                is MyNewsMessage.Loaded -> copy(items = msg.items)
                is MyNewsMessage.Updated -> copy(items = msg.items)
                is MyNewsMessage.Selected -> copy(items = msg.items)
                MyNewsMessage.Cancelled, MyNewsMessage.Saving -> this
            }
    }
}
