package registration

import android.widget.TextView

/**
 * The password checklist: at least 8 characters, an upper-case letter, a lower-case letter and a
 * digit. Each requirement's view is selected while the password meets it.
 */
object PasswordValidator {
    private val requirements = listOf<(String) -> Boolean>(
        { it.length >= 8 },
        { password -> password.any { it.isUpperCase() } },
        { password -> password.any { it.isLowerCase() } },
        { password -> password.any { it.isDigit() } },
    )

    fun isValid(password: String) = requirements.all { it(password) }

    fun validatePassword(password: String, vararg requirementViews: TextView) {
        requirementViews.forEachIndexed { index, view -> view.isSelected = requirements[index](password) }
    }
}
