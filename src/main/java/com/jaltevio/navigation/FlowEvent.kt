package com.jaltevio.navigation

import com.jaltevio.domain.model.auth.SsoEventOrigin

/**
 * A navigation request from a screen, named by what the reader did.
 */
sealed class FlowEvent {
    data class SignIn(val origin: SsoEventOrigin) : FlowEvent()
    data class Topic(val id: String, val name: String) : FlowEvent()
    data class SsoFlowEvent(val origin: SsoEventOrigin, val google: Boolean = false) : FlowEvent()
}
