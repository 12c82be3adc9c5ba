/*
 * Builds the navigation requests that an article screen can fire: video playback by two routes,
 * comments, a single photo, a soft nag and a gallery. Each private nested class implements
 * NavDirections by pairing one fixed id from ActionIds with a Bundle made from its constructor
 * values. Callers reach these classes only through the companion Factory functions, which return
 * the plain NavDirections interface. The bundle is rebuilt on every read of `arguments`, and
 * equality and hashing compare constructor values, so two requests with equal inputs are
 * interchangeable.
 */
package com.jaltevio.article.ui.wrapper

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ImageContent
import resources.ActionIds
import java.io.Serializable

/**
 * The private constructor means this outer class is never instantiated; it only groups the nested
 * request classes and their factory.
 */
class ArticleDirections private constructor() {
    /**
     * Request for the actionJwVideo action, carrying the article, an optional topic and the
     * content to play.
     */
    private class ActionJwVideoDirections(
        private val articleUi: ArticleUi,
        private val topic: Topic?,
        private val content: Content
    ) : NavDirections {
        /**
         * The id is fixed per class; the navigation library looks it up in the navigation graph to
         * pick the destination, then hands over `arguments`.
         */
        override val actionId: Int = ActionIds.actionJwVideo

        /**
         * The casts below go to types chosen by a runtime check, which the compiler cannot verify
         * statically, so its cast warnings are silenced here.
         */
        @Suppress(
            "CAST_NEVER_SUCCEEDS",
            "UNCHECKED_CAST"
        )
        /**
         * A getter, so each read allocates a new Bundle; the keys "articleUi", "topic" and
         * "content" must match the names the receiving destination reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is tested before Serializable, so a type that implements both is always
            // stored as a Parcelable.
            if (Parcelable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                result.putParcelable("articleUi", this.articleUi as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                result.putSerializable("articleUi", this.articleUi as Serializable)
            } else {
                // This failure surfaces when the bundle is read, not when the request is
                // constructed, so a bad model type passes through the factory unnoticed.
                throw UnsupportedOperationException(ArticleUi::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Topic::class.java)) {
                // Topic is nullable: the nullable cast lets a null topic through, and the key is
                // still written, with a null value.
                result.putParcelable("topic", this.topic as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Topic::class.java)) {
                result.putSerializable("topic", this.topic as Serializable?)
            } else {
                throw UnsupportedOperationException(Topic::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Content::class.java)) {
                result.putParcelable("content", this.content as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Content::class.java)) {
                result.putSerializable("content", this.content as Serializable)
            } else {
                throw UnsupportedOperationException(Content::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Kotlin classes are final by default, so this assignability test accepts only another
            // instance of this exact class.
            if (other == null || !this::class.java.isAssignableFrom(other::class.java)) return false

            other as ActionJwVideoDirections

            // Fields are compared with ==, so equality depends on the model classes' own equals
            // implementations.
            if (this.articleUi != other.articleUi) return false
            if (this.topic != other.topic) return false
            if (this.content != other.content) return false

            return true
        }

        override fun hashCode(): Int {
            // Standard 31-multiplier combination, with a null topic contributing 0; for example,
            // hashes 1, null and 2 give (31*1+0)*31+2 = 963.
            var result = this.articleUi.hashCode()
            result = 31 * result + (this.topic?.hashCode() ?: 0)
            result = 31 * result + this.content.hashCode()
            return result
        }

        override fun toString(): String {
            // The label drops the "Directions" suffix, so logs show the action name.
            return "ActionJwVideo(articleUi=${this.articleUi}, topic=${this.topic}, content=${this.content})"
        }
    }

    /**
     * Same fields and bundle layout as the JW request, differing only in action id and label; the
     * two never compare equal to each other because their classes differ.
     */
    private class ActionYoutubeVideoDirections(
        private val articleUi: ArticleUi,
        private val topic: Topic?,
        private val content: Content
    ) : NavDirections {
        /**
         * Selects the YouTube route in the graph while the argument keys stay identical to the JW
         * route.
         */
        override val actionId: Int = ActionIds.actionYoutubeVideo

        @Suppress(
            "CAST_NEVER_SUCCEEDS",
            "UNCHECKED_CAST"
        )
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                result.putParcelable("articleUi", this.articleUi as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                result.putSerializable("articleUi", this.articleUi as Serializable)
            } else {
                throw UnsupportedOperationException(ArticleUi::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Topic::class.java)) {
                result.putParcelable("topic", this.topic as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Topic::class.java)) {
                result.putSerializable("topic", this.topic as Serializable?)
            } else {
                throw UnsupportedOperationException(Topic::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Content::class.java)) {
                result.putParcelable("content", this.content as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Content::class.java)) {
                result.putSerializable("content", this.content as Serializable)
            } else {
                throw UnsupportedOperationException(Content::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || !this::class.java.isAssignableFrom(other::class.java)) return false

            other as ActionYoutubeVideoDirections

            if (this.articleUi != other.articleUi) return false
            if (this.topic != other.topic) return false
            if (this.content != other.content) return false

            return true
        }

        override fun hashCode(): Int {
            var result = this.articleUi.hashCode()
            result = 31 * result + (this.topic?.hashCode() ?: 0)
            result = 31 * result + this.content.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionYoutubeVideo(articleUi=${this.articleUi}, topic=${this.topic}, content=${this.content})"
        }
    }

    /**
     * Request for the comments action; both values are a String and a Boolean, so no type check or
     * exception path is needed.
     */
    private class ActionCommentsDirections(
        private val url: String,
        private val redirectToComments: Boolean
    ) : NavDirections {
        override val actionId: Int = ActionIds.actionComments

        override val arguments: Bundle get() {
            val result = Bundle()
            // The key names "url" and "redirectToComments" are what the destination must read
            // back.
            result.putString("url", this.url)
            result.putBoolean("redirectToComments", this.redirectToComments)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || !this::class.java.isAssignableFrom(other::class.java)) return false

            other as ActionCommentsDirections

            if (this.url != other.url) return false
            if (this.redirectToComments != other.redirectToComments) return false

            return true
        }

        override fun hashCode(): Int {
            var result = this.url.hashCode()
            // On the JVM a Boolean hashes to 1231 for true and 1237 for false, so the flag changes
            // the result even for the same url.
            result = 31 * result + this.redirectToComments.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionComments(url=${this.url}, redirectToComments=${this.redirectToComments})"
        }
    }

    /**
     * Request for opening one photo, carried under the key "photo".
     */
    private class ActionOpenSinglePhotoDirections(
        private val photo: ImageContent
    ) : NavDirections {
        override val actionId: Int = ActionIds.actionOpenSinglePhoto

        @Suppress(
            "CAST_NEVER_SUCCEEDS",
            "UNCHECKED_CAST"
        )
        override val arguments: Bundle get() {
            val result = Bundle()
            // Same Parcelable-then-Serializable choice as the video requests, applied to
            // ImageContent.
            if (Parcelable::class.java.isAssignableFrom(ImageContent::class.java)) {
                result.putParcelable("photo", this.photo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ImageContent::class.java)) {
                result.putSerializable("photo", this.photo as Serializable)
            } else {
                throw UnsupportedOperationException(ImageContent::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || !this::class.java.isAssignableFrom(other::class.java)) return false

            other as ActionOpenSinglePhotoDirections

            if (this.photo != other.photo) return false

            return true
        }

        override fun hashCode(): Int {
            // With a single field, the hash is simply the photo's own hash, which keeps it
            // consistent with equals.
            var result = this.photo.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionOpenSinglePhoto(photo=${this.photo})"
        }
    }

    /**
     * Request for the soft nag action; the app name, count and mapped term are written as plain
     * bundle entries.
     */
    private class ActionSoftNagDirections(
        private val appName: String,
        private val count: Int,
        private val mappedTerm: String
    ) : NavDirections {
        override val actionId: Int = ActionIds.actionSoftNag

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("appName", this.appName)
            // Stored as an Int, so the receiver must read it as an Int under "count".
            result.putInt("count", this.count)
            result.putString("mappedTerm", this.mappedTerm)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || !this::class.java.isAssignableFrom(other::class.java)) return false

            other as ActionSoftNagDirections

            if (this.appName != other.appName) return false
            if (this.count != other.count) return false
            if (this.mappedTerm != other.mappedTerm) return false

            return true
        }

        override fun hashCode(): Int {
            var result = this.appName.hashCode()
            // An Int hashes to its own value; for example, appName hash 5, count 3 and mappedTerm
            // hash 7 give (31*5+3)*31+7 = 4905.
            result = 31 * result + this.count.hashCode()
            result = 31 * result + this.mappedTerm.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionSoftNag(appName=${this.appName}, count=${this.count}, mappedTerm=${this.mappedTerm})"
        }
    }

    /**
     * Request for the gallery action; unlike the video requests, the topic here is a non-null name
     * string rather than a Topic object.
     */
    private class ActionGalleryDirections(
        private val content: Content,
        private val topicName: String
    ) : NavDirections {
        override val actionId: Int = ActionIds.actionGallery

        @Suppress(
            "CAST_NEVER_SUCCEEDS",
            "UNCHECKED_CAST"
        )
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Content::class.java)) {
                result.putParcelable("content", this.content as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Content::class.java)) {
                result.putSerializable("content", this.content as Serializable)
            } else {
                throw UnsupportedOperationException(Content::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Written only after the content has been stored; if the content type check throws, no
            // partly filled bundle is returned.
            result.putString("topicName", this.topicName)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || !this::class.java.isAssignableFrom(other::class.java)) return false

            other as ActionGalleryDirections

            if (this.content != other.content) return false
            // Both fields must match for two gallery requests to be equal, so the same content
            // under another topic name is a different request.
            if (this.topicName != other.topicName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = this.content.hashCode()
            result = 31 * result + this.topicName.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGallery(content=${this.content}, topicName=${this.topicName})"
        }
    }

    /**
     * A named companion, so Kotlin callers write ArticleDirections.actionX(...) while Java callers
     * go through ArticleDirections.Factory; each call creates a new request object.
     */
    companion object Factory {
        /**
         * Parameter order matches the constructor, so articleUi, topic and content land in their
         * own bundle keys.
         */
        fun actionJwVideo(
            articleUi: ArticleUi,
            topic: Topic?,
            content: Content
        ): NavDirections = ActionJwVideoDirections(articleUi, topic, content)

        /**
         * Identical in signature to actionJwVideo; the caller chooses the route by picking which
         * of the two to call.
         */
        fun actionYoutubeVideo(
            articleUi: ArticleUi,
            topic: Topic?,
            content: Content
        ): NavDirections = ActionYoutubeVideoDirections(articleUi, topic, content)

        /**
         * Wraps the url and flag unchanged; the url is not checked or normalised here.
         */
        fun actionComments(url: String, redirectToComments: Boolean): NavDirections =
            ActionCommentsDirections(
                url,
                redirectToComments
            )

        /**
         * The photo is kept by reference and serialised only when `arguments` is read.
         */
        fun actionOpenSinglePhoto(photo: ImageContent): NavDirections = ActionOpenSinglePhotoDirections(
            photo
        )

        /**
         * Count is passed through as given, with no range check.
         */
        fun actionSoftNag(
            appName: String,
            count: Int,
            mappedTerm: String
        ): NavDirections = ActionSoftNagDirections(appName, count, mappedTerm)

        /**
         * The content and topic name are passed straight to the gallery request; the content type
         * check runs only when the bundle is built.
         */
        fun actionGallery(content: Content, topicName: String): NavDirections = ActionGalleryDirections(
            content,
            topicName
        )
    }
}
