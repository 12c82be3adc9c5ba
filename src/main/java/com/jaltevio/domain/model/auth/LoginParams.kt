package com.jaltevio.domain.model.auth

/** An e-mail sign-in: the address, the password and where the sign-in started. */
data class LoginParams(val email: String, val password: String, val ssoEventOrigin: SsoEventOrigin)
