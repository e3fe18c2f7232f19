/*
 * Holds one chat message as an immutable value: its text, channel, author, timestamps, reactions,
 * thread, attachments and mentions. It also holds the optimistic-send state in pending,
 * temporaryId and failedToSend. Data-class equals and copy cover every constructor field,
 * including the optional ones.
 */
package circlet.m2.channel

import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.EntityMention
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.UnfurlAttachment
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import runtime.reactive.Property

data class ChannelItemModel(
    override val id: String,
    override val text: String,
    val channelId: String?,
    val archived: Boolean,
    val details: M2ItemContentDetails?,
    val created: KDateTime,
    val author: CPrincipal,
    val time: Long,
    val reactions: Ref<AllReactionsToItemRecord>? = null,
    val thread: Ref<M2ChannelRecord>? = null,
    val projectedItem: Property<ChannelItemModel>? = null,

    val attachments: List<AttachmentInfo>? = null,

    val pending: Boolean = false,
    val temporaryId: String? = null,

    val edited: KDateTime? = null,
    val pinned: Boolean = false,
    val suggestedParticipants: List<CPrincipal> = emptyList(),
    val mentions: List<EntityMention> = emptyList(),

    val importerAppId: String? = null,

    val failedToSend: Boolean = false

) : OptimisticModel {
    init {
        (attachments ?: emptyList<AttachmentInfo>())
            .mapNotNull { it.attachment as? UnfurlAttachment }
    }

    /**
     * Supplies the OptimisticModel client id from temporaryId, which is null for messages that
     * never had one.
     */
    override val clId: String? get() = temporaryId

    val itemId: String get() = id

    /**
     * True only while the server id still equals the temporary one, for example id "t1" with
     * temporaryId "t1"; a null temporaryId never matches the non-null id, so it gives false.
     */
    override val isPending: Boolean get() = id == clId
}
