// Stand-in for MVIKotlin (com.arkivanov.mvikotlin), which no registry serves: the members the app
// calls, written from its callers.
package com.arkivanov.mvikotlin.core.binder

/** Between which lifecycle events a binder's bindings run. */
enum class BinderLifecycleMode {
    CREATE_DESTROY,
}
