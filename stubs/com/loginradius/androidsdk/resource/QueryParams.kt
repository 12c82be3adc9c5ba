// Stand-in for QueryParams of the LoginRadius Android SDK (com.loginradius.androidsdk), which no
// registry serves: the parameters of an SDK call.
package com.loginradius.androidsdk.resource

class QueryParams {
    internal var accessToken: String? = null
        private set

    fun setAccess_token(access_token: String) {
        accessToken = access_token
    }

    internal var vtoken: String? = null
        private set

    fun setVtoken(vtoken: String) {
        this.vtoken = vtoken
    }

    internal var email: String? = null
        private set

    fun setEmail(email: String) {
        this.email = email
    }
}
