package mapper

import android.content.Context
import auth.R
import com.jaltevio.domain.model.auth.AuthException
import domain.AuthErrorCode
import java.io.IOException

/**
 * Turns any failure of a sign-in call into an [AuthException]; one that already is one is kept.
 */
class ErrorMapper(private val context: Context) {
    fun map(throwable: Throwable): AuthException =
        when (throwable) {
            is AuthException -> throwable
            is IOException ->
                AuthException
                    .Builder(AuthErrorCode.ERROR_NO_INTERNET_CONNECTION)
                    .withMessage(context.getString(R.string.trinity_mirror_error_no_connection))
                    .withDetails(throwable.message ?: "")
                    .build()
            else ->
                AuthException
                    .Builder(AuthErrorCode.UNEXPECTED_ERROR)
                    .withMessage(context.getString(R.string.error_unknown_description))
                    .withDetails(throwable.message ?: "")
                    .build()
        }
}
