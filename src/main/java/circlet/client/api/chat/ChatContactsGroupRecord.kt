package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChatContactsGroupRecord(
    val icon: String,
    val name: String,
    val order: Int,
    val status: M2UnreadStatus,
    override val id: ChatGroupRecordId,
    override val archived: Boolean,
    override val arenaId: CImplicitArenaId,
    val types: List<ChannelType>?,
    val hidden: Boolean?,
    val duplicateInHome: ChatContactsGroupDuplicateInHome?
) : ARecord {
    override val optionalName: String? get() = null
    override val typeName: CArenaId get() = arenaId

    /**
     * Deletion follows the archived flag; hidden is a separate, nullable visibility setting.
     */
    override val isDeleted: Boolean get() = archived
}
