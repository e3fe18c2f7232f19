/*
 * Contract for message tag sources: refresh a batch of items at once, or follow one item property
 * to get its changing tag list within a lifetime.
 */
package circlet.m2.message

import circlet.m2.channel.ChannelItemModel
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

interface ChatMessageTagExtension {
    fun refreshItems(items: List<ChannelItemModel>): Unit

    fun observeTags(lifetime: Lifetimed, itemProperty: Property<ChannelItemModel>): Property<List<MessageTag>>

}
