package com.jaltevio.navigation

import app.priledex.FlowHandler

/**
 * What the hosting activity offers the screens to navigate with.
 */
interface ToFlowNavigatable : FlowHandler {
    fun navigate(event: FlowEvent)
    fun navigate(event: SsoFlowEvent)
    fun navigateToFlow(event: FlowEvent.SsoFlowEvent)
}
