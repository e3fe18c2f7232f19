/*
 * Serializable chat message record implementing ARecord, which links reactions, a thread channel
 * and a projected item through Ref values rather than embedding them. Most content fields are
 * nullable.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class ChannelItemRecord(
    public val text: String,
    public val details: M2ItemContentDetails?,
    public val author: CPrincipal,
    public val created: KDateTime,
    public val time: Long,
    public val reactions: Ref<AllReactionsToItemRecord>?,
    public val thread: Ref<M2ChannelRecord>?,
    public val projectedItem: Ref<ChannelItemRecord>?,
    public val attachments: List<AttachmentInfo>?,
    public val externalId: String?,
    public val pending: Boolean?,
    public override val arenaId: String,
    public override val id: String,
    public override val archived: Boolean,
    public override val temporaryId: String?,
    public val edited: KDateTime?,
    public val pinned: Boolean?,
    public val suggestedParticipants: List<CPrincipal>?,
    public val mentions: List<EntityMention>?,
    public val channelId: String?,
    public val importerAppId: String?
) : ARecord {
    /**
     * ARecord's optional name comes from temporaryId, so it is null whenever no temporary id is
     * set.
     */
    override val optionalName: String?
        get() = temporaryId

    /**
     * The type name reported to ARecord is whatever arenaId holds, not a constant.
     */
    override val typeName: String
        get() = arenaId

    /**
     * Deletion mirrors the archived flag, so an archived item counts as deleted.
     */
    override val isDeleted: Boolean
        get() = archived
}
