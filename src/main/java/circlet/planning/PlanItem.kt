/*
 * Describes one checklist item as an API-serializable ARecord, whose nullable fields let an item
 * carry plain text, a done flag, a tag or an issue reference as each applies.
 */
package circlet.planning

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PlanItem(
    override val id: String,
    override val temporaryId: String?,
    val checklistId: String,
    val tag: Ref<PlanningTag>?,
    val simpleText: String?,
    val simpleDone: Boolean?,
    val issue: Ref<Issue>?,
    val issueProblem: String?,
    val canEditIssue: Boolean?,
    val hasChildren: Boolean,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    /**
     * Read-only alias of archived.
     */
    val isArchived: Boolean get() = archived
}
