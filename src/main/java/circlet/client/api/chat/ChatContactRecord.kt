package circlet.client.api.chat

import circlet.client.api.MessageInfo
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChatContactRecord(
    override val id: ChannelContactInfo,
    override val archived: Boolean = false,

    val key: ChannelKey,
    val details: ChatContactDetails,

    val channelType: ChannelType,
    val lastMessage: MessageInfo? = null,

    val unreadStatus: M2UnreadStatus? = null,
    val readTime: KotlinXDateTime? = null,

    val subscribedSince: KotlinXDateTime,

    val pinned: Boolean = false,

    val pinnedPrevId: ChannelContactInfo? = null,

    val draft: String? = null,
    val draftTime: Long? = null,
    val lastChildMessageTime: Long? = null,

    val deleted: Boolean? = null,
    val muted: Boolean? = null,
    @NotHttpApi
    val permissionsId: String? = null,
    @NotHttpApi
    val chatArchived: Boolean? = null,

    override val temporaryId: String? = null,
    override val arenaId: CImplicitArenaId
) : ARecord {
    companion object {
        /**
         * Shared "no unread" status with empty id and zero counts; lazy so it is built only on
         * first use and then reused.
         */
        val NoUnread by lazy { M2UnreadStatus("", 0, false, 0) }
    }

    /**
     * The temporary id doubles as the record's optional name.
     */
    override val optionalName: String? get() = temporaryId

    override val typeName: CArenaId get() = arenaId

    /**
     * Deletion follows only the archived flag; the nullable deleted field plays no part here.
     */
    override val isDeleted: Boolean get() = archived
}
