package model

import com.jaltevio.domain.model.auth.UserInfo

/** The user an e-mail sign-in signed in. */
data class LoginResult(val userInfo: UserInfo)
