/*
 * Extension record of an article that links it to a channel, optional channel content and its
 * reactions.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ArticleChannelRecord(
    override val id: String,
    val isPinned: Boolean,
    val channel: Ref<M2ChannelRecord>,
    val content: Ref<M2ChannelContentRecord>?,
    val reactions: Ref<AllReactionsToItemRecord>,
    override val arenaId: String
) : ExtRecord<ArticleRecord> {
    /**
     * isEnabled simply mirrors isPinned on each read.
     */
    val isEnabled: Boolean
        get() = isPinned

    /**
     * parentId is computed as null on every read.
     */
    override val parentId: String?
        get() = null
}
