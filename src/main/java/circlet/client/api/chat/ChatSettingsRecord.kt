/*
 * Holds a user's chat list settings: collapse flags, sorting, chat groups and hideResolvedTypes,
 * with temporaryId as its optional name.
 */
package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The single chat settings record of a user (arena "m2-settings").
 */
@ApiSerializable
data class ChatSettingsRecord(
    val collapsePinned: Boolean,
    val sorting: String?,
    val flag: Boolean,
    val groups: List<ChatGroupRecordId>?,
    val hideResolvedTypes: List<ChannelType>?,
    val collapseAll: Boolean?,
    override val temporaryId: String?
) : ARecord {
    override val id: String get() = ""
    override val optionalName: String? get() = temporaryId
    /**
     * The type name comes from ChatSettingsArena's prefix, not a stored arena id, and isDeleted is
     * always false.
     */
    override val typeName: CArenaId get() = ChatSettingsArena.prefix
    override val isDeleted: Boolean get() = false
}
