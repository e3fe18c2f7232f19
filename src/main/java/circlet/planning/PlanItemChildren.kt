/*
 * Attaches to a PlanItem the ordered list of references to its child items, keyed by id and
 * arenaId, with checklistId kept out of the HTTP API.
 */
package circlet.planning

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class PlanItemChildren(
    override val id: String,
    @NotHttpApi val checklistId: String,
    val children: List<Ref<PlanItem>>,
    override val archived: Boolean,
    override val arenaId: String
) : ExtRecord<PlanItem> {
    /**
     * These records never report a temporary id.
     */
    override val temporaryId: String? get() = null

    val isArchived: Boolean get() = archived
}
