/*
 * Holds the four strings an error screen with two buttons needs, and rebuilds them from a Bundle.
 * fromBundle reads title, text, leftButtonText and rightButtonText in that order, each under a key
 * equal to its property name. A missing key, or one mapped to null, ends the read with an
 * IllegalArgumentException, so only the first failing key in that order is reported.
 */
package com.jaltevio.auth.ui.accountverification

import android.os.Bundle
import androidx.navigation.NavArgs

internal data class EmailVerificationErrorWithTwoButtonsFragmentArgs(
  val title: String,
  val text: String,
  val leftButtonText: String,
  val rightButtonText: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EmailVerificationErrorWithTwoButtonsFragmentArgs {
      // The bundle uses this class's loader for the reads that follow.
      bundle.setClassLoader(
          EmailVerificationErrorWithTwoButtonsFragmentArgs::class.java.classLoader)
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        // A key present with a null value is rejected here, because title is declared non-null.
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        // With no fallback, a missing title throws before text or either button label is read.
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __text : String?
      if (bundle.containsKey("text")) {
        __text = bundle.getString("text")
        if (__text == null) {
          throw IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue")
      }
      val __leftButtonText : String?
      if (bundle.containsKey("leftButtonText")) {
        __leftButtonText = bundle.getString("leftButtonText")
        if (__leftButtonText == null) {
          throw IllegalArgumentException("Argument \"leftButtonText\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"leftButtonText\" is missing and does not have an android:defaultValue")
      }
      val __rightButtonText : String?
      if (bundle.containsKey("rightButtonText")) {
        __rightButtonText = bundle.getString("rightButtonText")
        if (__rightButtonText == null) {
          throw IllegalArgumentException("Argument \"rightButtonText\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rightButtonText\" is missing and does not have an android:defaultValue")
      }
      // All four locals are non-null by now; for example, a bundle missing only rightButtonText
      // never gets here and fails with that key's message.
      return EmailVerificationErrorWithTwoButtonsFragmentArgs(__title, __text, __leftButtonText,
          __rightButtonText)
    }
  }
}
