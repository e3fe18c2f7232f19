/*
 * Describes a checklist record: its project, the issue or issue draft it belongs to, its owner and
 * name, a root plan item or tag, and stored total and done item counts.
 */
package circlet.planning

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Suppress(Suppression.Argument.NullabilityMismatch)
data class Checklist(
    override val id: String,
    override val archived: Boolean,
    val projectId: String?,
    val project: Ref<PR_Project>?,
    val issue: Ref<Issue>?,
    @NotHttpApi
    val issueDraft: Ref<IssueDraft>?,
    val owner: Ref<TD_MemberProfile>?,
    val name: String,
    val root: Ref<PlanItem>?,
    val rootTag: Ref<PlanningTag>?,
    val description : String?,
    val totalItemsCount: Int,
    val doneItemsCount: Int,
    val updatedTime: KDateTime?,
    override val arenaId: String
) : ARecord {
    /**
     * A checklist has no parent record, and isArchived only re-exposes archived.
     */
    override val parentId get() = null
    val isArchived get() = archived
}
