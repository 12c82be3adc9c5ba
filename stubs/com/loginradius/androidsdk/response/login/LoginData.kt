// Stand-in for LoginData of the LoginRadius Android SDK (com.loginradius.androidsdk), which no
// registry serves: the tokens that a sign-in gives.
package com.loginradius.androidsdk.response.login

class LoginData(
    val access_token: String,
    val refresh_token: String,
)
