// Stand-in for MVIKotlin (com.arkivanov.mvikotlin), which no registry serves: the members the app
// calls, written from its callers.
package com.arkivanov.mvikotlin.logging.store

import com.arkivanov.mvikotlin.core.store.StoreFactory

/** Makes its stores with [delegate]; the stand-in logs nothing. */
class LoggingStoreFactory(delegate: StoreFactory) : StoreFactory by delegate
