package circlet.planning

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class BoardBacklog(
    override val id: String,
    val name: String?,
    val enabled: Boolean,
    val board: Ref<BoardRecord>,
    val type: BacklogType,
    override val arenaId: String
) : ARecord {
    override val optionalName: String? get() = name

    /**
     * The type name reported is the record's arenaId.
     */
    override val typeName: String get() = arenaId

    /**
     * isDeleted returns the enabled flag as is; callers must read it that way.
     */
    override val isDeleted: Boolean get() = enabled
}
