// Stand-in for WebViewActivity of the LoginRadius Android SDK (com.loginradius.androidsdk), which no
// registry serves: the social provider's sign-in page (Google's, for the "provider" extra). It asks
// for the account's e-mail and checks it against the accounts added to AuthenticationAPI for that
// provider: a known account finishes with result 2 and its tokens ("accesstoken", "refreshtoken"),
// an unknown one shows an error and stays; back cancels.
package com.loginradius.androidsdk.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.loginradius.androidsdk.api.AuthenticationAPI

class WebViewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val provider = intent.getStringExtra("provider") ?: ""
        val email = EditText(this).apply { id = ACCOUNT_ID }
        val error = TextView(this)
        val signIn = Button(this).apply {
            id = SIGN_IN_ID
            text = "Sign in with $provider"
            setOnClickListener {
                val token = AuthenticationAPI.tokenOf(email.text.toString(), provider)
                if (token == null) {
                    error.text = "No $provider account for this e-mail"
                } else {
                    setResult(RESULT_SIGNED_IN, Intent().putExtra("accesstoken", token).putExtra("refreshtoken", ""))
                    finish()
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(email)
            addView(signIn)
            addView(error)
        })
    }

    companion object {
        const val RESULT_SIGNED_IN = 2
        const val ACCOUNT_ID = 1
        const val SIGN_IN_ID = 2
    }
}
