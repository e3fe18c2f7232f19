/*
 * Serializable project planning tag that may nest under a parent tag; its arena id doubles as its
 * type name, and archived tags report as deleted.
 */
package circlet.planning

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PlanningTag(
    override val id: String,
    override val archived: Boolean,
    val projectId: String,
    val parent: Ref<PlanningTag>?,
    val name: String,
    override val arenaId: String,
) : ARecord {
    override val optionalName: String? get() = null
    override val typeName: String get() = this.arenaId
    override val isDeleted: Boolean get() = this.archived
}
