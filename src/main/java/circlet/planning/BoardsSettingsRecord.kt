package circlet.planning

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class BoardsSettingsRecord(
    override val id: String,
    val archived : Boolean,
    val info: BoardInfo,
    override val arenaId: String
) : ExtRecord<BoardRecord> {
    /**
     * No parent record; archiving comes straight from the stored flag.
     */
    override val parentId get() = null
    override val isArchived get() = archived
}
