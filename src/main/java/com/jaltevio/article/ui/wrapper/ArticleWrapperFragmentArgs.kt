/*
 * Builds ArticleWrapperFragmentArgs from either a Bundle or a SavedStateHandle, using the same six
 * keys and defaults in both. Each key is read only when present; a missing key falls back to null
 * for the id array, ArticleUi and single id, and to false or 0 for the flag and the two indices.
 * Only the SavedStateHandle path rejects a present key holding null for the Boolean and Int
 * arguments, by throwing IllegalArgumentException.
 */
package com.jaltevio.article.ui.wrapper

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.ArticleUi
import java.io.Serializable

/**
 * Every property has a default, and each default equals the fallback both factory methods use when
 * its key is missing.
 */
data class ArticleWrapperFragmentArgs(
    val articlesIds: Array<String>? = null,
    val articleUi: ArticleUi? = null,
    val articleId: String? = null,
    val redirectToComments: Boolean = false,
    val teaserPosition: Int = 0,
    val newsDigestIndex: Int = 0
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArticleWrapperFragmentArgs {
            // The app's class loader is set before any read so that an ArticleUi stored as a
            // custom Parcelable can be unmarshalled; the framework's default loader cannot resolve
            // app classes.
            bundle.classLoader = ArticleWrapperFragmentArgs::class.java.classLoader
            val __articlesIds : Array<String>?
            if (bundle.containsKey("articlesIds")) {
                __articlesIds = bundle.getStringArray("articlesIds")
            } else {
                __articlesIds = null
            }
            val __articleUi : ArticleUi?
            if (bundle.containsKey("articleUi")) {
                // This check runs each time the key is present; if ArticleUi implements neither
                // interface, the read throws UnsupportedOperationException instead of returning a
                // value.
                if (Parcelable::class.java.isAssignableFrom(ArticleUi::class.java) ||
                    Serializable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                    // Bundle.get returns an untyped value, and the cast to the nullable type lets
                    // a stored null through, while a value of another type throws
                    // ClassCastException.
                    __articleUi = bundle.get("articleUi") as ArticleUi?
                } else {
                    throw UnsupportedOperationException(ArticleUi::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __articleUi = null
            }
            val __articleId : String?
            if (bundle.containsKey("articleId")) {
                __articleId = bundle.getString("articleId")
            } else {
                __articleId = null
            }
            val __redirectToComments : Boolean
            if (bundle.containsKey("redirectToComments")) {
                // If the key holds a non-Boolean value, getBoolean returns its default false
                // instead of throwing; getInt below likewise returns 0.
                __redirectToComments = bundle.getBoolean("redirectToComments")
            } else {
                __redirectToComments = false
            }
            val __teaserPosition : Int
            if (bundle.containsKey("teaserPosition")) {
                __teaserPosition = bundle.getInt("teaserPosition")
            } else {
                __teaserPosition = 0
            }
            val __newsDigestIndex : Int
            if (bundle.containsKey("newsDigestIndex")) {
                __newsDigestIndex = bundle.getInt("newsDigestIndex")
            } else {
                __newsDigestIndex = 0
            }
            return ArticleWrapperFragmentArgs(__articlesIds, __articleUi, __articleId,
                    __redirectToComments, __teaserPosition, __newsDigestIndex)
        }

        /**
         * Reads the same keys as fromBundle; each typed get takes its type from the declared type
         * of the local it is assigned to.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ArticleWrapperFragmentArgs {
            val __articlesIds : Array<String>?
            if (savedStateHandle.contains("articlesIds")) {
                __articlesIds = savedStateHandle["articlesIds"]
            } else {
                __articlesIds = null
            }
            val __articleUi : ArticleUi?
            if (savedStateHandle.contains("articleUi")) {
                if (Parcelable::class.java.isAssignableFrom(ArticleUi::class.java) ||
                    Serializable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                    __articleUi = savedStateHandle["articleUi"]
                } else {
                    throw UnsupportedOperationException(ArticleUi::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __articleUi = null
            }
            val __articleId : String?
            if (savedStateHandle.contains("articleId")) {
                __articleId = savedStateHandle["articleId"]
            } else {
                __articleId = null
            }
            // Declared nullable, unlike in fromBundle, because the handle can map a key to an
            // explicit null; for example "teaserPosition" mapped to null throws below rather than
            // becoming 0.
            val __redirectToComments : Boolean?
            if (savedStateHandle.contains("redirectToComments")) {
                __redirectToComments = savedStateHandle["redirectToComments"]
                if (__redirectToComments == null) {
                    throw IllegalArgumentException("Argument \"redirectToComments\" of type " +
                            "boolean does not support null values")
                }
            } else {
                __redirectToComments = false
            }
            val __teaserPosition : Int?
            if (savedStateHandle.contains("teaserPosition")) {
                __teaserPosition = savedStateHandle["teaserPosition"]
                if (__teaserPosition == null) {
                    throw IllegalArgumentException("Argument \"teaserPosition\" of type " +
                            "integer does not support null values")
                }
            } else {
                __teaserPosition = 0
            }
            val __newsDigestIndex : Int?
            if (savedStateHandle.contains("newsDigestIndex")) {
                __newsDigestIndex = savedStateHandle["newsDigestIndex"]
                if (__newsDigestIndex == null) {
                    throw IllegalArgumentException("Argument \"newsDigestIndex\" of type " +
                            "integer does not support null values")
                }
            } else {
                __newsDigestIndex = 0
            }
            // Each nullable local is non-null here, taken either from the default or from a value
            // that passed its null check, so a smart cast lets it fill the non-null constructor
            // parameter.
            return ArticleWrapperFragmentArgs(__articlesIds, __articleUi, __articleId,
                    __redirectToComments, __teaserPosition, __newsDigestIndex)
        }
    }
}
