// Stand-in for LoginRadiusEmail of the LoginRadius Android SDK (com.loginradius.androidsdk), which
// no registry serves: one e-mail address of a profile.
package com.loginradius.androidsdk.response.userprofile

class LoginRadiusEmail(
    val Type: String,
    val Value: String,
)
