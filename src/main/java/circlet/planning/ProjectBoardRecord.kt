/*
 * Serializable project extension record listing references to a project's boards; its type name is
 * its arena id, and it carries no optional name.
 */
package circlet.planning

import circlet.client.api.PR_Project
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectBoardRecord(
    override val id: String,
    override val arenaId: String,
    val boards: List<Ref<BoardRecord>>,
    override val isDeleted: Boolean
): ExtRecord<PR_Project> {
    override val optionalName: String? get() = null
    override val typeName: String get() = arenaId
}
