/*
 * Record of one member's pins in a project, kept in PersonalProjectPinsArena; pins may be null.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Items a member pinned in a project for themselves.
 */
@ApiSerializable
data class PersonalProjectPinsRecord(
    override val id: String,
    val name: String,
    val pins: List<String>?,
    override val arenaId: String,
    override val temporaryId: String?,
    override val archived: Boolean
) : ExtRecord<PR_Project> {
    override val typeName: String get() = arenaId
    /**
     * isDeleted mirrors archived, as typeName above mirrors arenaId.
     */
    override val isDeleted: Boolean get() = archived
}
