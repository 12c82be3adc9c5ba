/*
 * Single-method interface, so a lambda taking a Flow can serve as a handler.
 */
package app.priledex

fun interface FlowHandler {
    fun handle(flow: Flow)
}
