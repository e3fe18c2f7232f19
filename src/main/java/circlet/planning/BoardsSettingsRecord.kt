/*
 * Holds a board's BoardInfo as an extension record of BoardRecord; parentId is always null and
 * isArchived mirrors archived.
 */
package circlet.planning

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class BoardsSettingsRecord(
    override val id: String,
    override val archived : Boolean,
    val info: BoardInfo,
    override val arenaId: String
) : ExtRecord<BoardRecord> {
    override val parentId get() = null
    val isArchived get() = archived
}
