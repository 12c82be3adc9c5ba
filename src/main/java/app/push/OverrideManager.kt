/*
 * Wraps channel or contact tag, attribute and subscription mutations in an Overrides payload and
 * queues it under the given identifier in a RecordQueue driven by the constructor's clock.
 * Channel, contact and tags provider callbacks are held separately in nullable fields that stay
 * null until their setter runs.
 */
package app.push

import androidx.annotation.RestrictTo
import app.channel.AttributeMutation
import app.channel.ChannelSubscriptionMutation
import app.channel.TagGroupsMutation
import app.contact.ContactSubscriptionMutation
import app.util.Clock
import app.util.RecordQueue

/**
 * Keeps tag, attribute and subscription overrides registered for channel and contact
 * identifiers in a time-limited record queue.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class OverrideManager(clock: Clock = Clock.DEFAULT_CLOCK) {
    private var tagsProvider: (suspend () -> String)? = null
    private var channelProvider: ((channelId: String) -> Overrides.Channel)? = null
    private var contactProvider: ((contactId: String) -> Overrides.Contact)? = null
    /**
     * Typed with out Overrides so Channel and Contact records share one queue; the constructor's
     * clock goes straight to it.
     */
    private val pendingRecords = RecordQueue<Record<out Overrides>>(clock)

    fun registerChannel(
        channelId: String,
        tags: List<TagGroupsMutation>?,
        attributes: List<AttributeMutation>?,
        subscriptions: List<ChannelSubscriptionMutation>?
    ) {
        val payload = Overrides.Channel(
            tags,
            attributes,
            subscriptions
        )
        // The lifetime is 10 * 60 * 1000 = 600,000; the L on the last factor makes the product
        // Long.
        pendingRecords.add(Record(channelId, payload), 10 * 60 * 1000L)
    }

    fun registerContact(
        contactId: String,
        tags: List<TagGroupsMutation>?,
        attributes: List<AttributeMutation>?,
        subscriptions: List<ContactSubscriptionMutation>?
    ) {
        val payload = Overrides.Contact(
            tags,
            attributes,
            subscriptions
        )
        // Uses the same 600,000 lifetime as channel records.
        pendingRecords.add(Record(contactId, payload), 10 * 60 * 1000L)
    }

    fun setChannelProvider(
        getChannel: (channelId: String) -> Overrides.Channel
    ) {
        // Each set replaces the earlier callback.
        channelProvider = getChannel
    }

    fun setContactProvider(
        getContact: (contactId: String) -> Overrides.Contact
    ) {
        contactProvider = getContact
    }

    fun setTagsProvider(
        getTags: suspend () -> String
    ) {
        tagsProvider = getTags
    }

    companion object

    /**
     * Being a data class, two records are equal only when both identifier and payload match.
     */
    private data class Record<T : Overrides> (
        val identifier: String,
        val overrides: T
    )
}
