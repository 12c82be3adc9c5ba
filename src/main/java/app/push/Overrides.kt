/*
 * Gives the two payload shapes an override registration can carry. Channel and Contact share tag
 * and attribute mutation lists and differ only in their subscription mutation type. Every list
 * defaults to null, so a category not supplied stays null rather than empty.
 */
package app.push

import androidx.annotation.RestrictTo
import app.channel.AttributeMutation
import app.channel.ChannelSubscriptionMutation
import app.channel.TagGroupsMutation
import app.contact.ContactSubscriptionMutation

/**
 * Being sealed, a when over Overrides needs only the Channel and Contact branches.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
sealed class Overrides {

    data class Channel(
        val tags: List<TagGroupsMutation>? = null,
        val attributes: List<AttributeMutation>? = null,
        val subscriptions: List<ChannelSubscriptionMutation>? = null
    ) : Overrides()

    data class Contact(
        val tags: List<TagGroupsMutation>? = null,
        val attributes: List<AttributeMutation>? = null,
        val subscriptions: List<ContactSubscriptionMutation>? = null
    ) : Overrides()
}
