// Stand-in for MVIKotlin (com.arkivanov.mvikotlin), which no registry serves: the members the app
// calls, written from its callers.
package com.arkivanov.mvikotlin.utils.internal

/** Kotlin/Native freezing; on the JVM nothing is ever frozen, so there is nothing to do. */
@Suppress("UnusedReceiverParameter")
fun Any.ensureNeverFrozen() = Unit
