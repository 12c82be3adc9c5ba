// Stand-in for Email of the LoginRadius Android SDK (com.loginradius.androidsdk), which no registry
// serves: one e-mail address of a login profile.
package com.loginradius.androidsdk.response.login

class Email(
    val type: String,
    val value: String,
)
