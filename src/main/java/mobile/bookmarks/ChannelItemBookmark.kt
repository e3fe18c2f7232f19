/*
 * Immutable value holding an OptionalRecord of a channel item, an OptionalRecord of a channel
 * record and a reactive Property of saved-message details; data class equality compares all three.
 */
package mobile.bookmarks

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.platform.api.OptionalRecord
import runtime.reactive.Property

public data class ChannelItemBookmark(
    val message: OptionalRecord<ChannelItemRecord>,
    val channel: OptionalRecord<M2ChannelRecord>,
    val tagsProp: Property<SavedMessageDetails>)
