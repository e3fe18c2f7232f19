/*
 * Holds a draft issue's editable content as a serializable record that extends IssueDraft. Status,
 * assignee, tags, checklists, sprints and parent issues are stored as references, while attachment
 * data is stored inline.
 */
package circlet.planning

import circlet.client.api.AttachmentInfo
import circlet.client.api.IssueStatus
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ExtRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

/**
 * The description, assignee and due date are nullable, so they may be absent. subItemsList is a
 * single required checklist reference, kept apart from the checklists list.
 */
@ApiSerializable
data class IssueDraftContent(
    override val id: String,
    override val arenaId: String,
    val description: String?,
    val status: Ref<IssueStatus>,
    val assignee: Ref<TD_MemberProfile>?,
    val dueDate: KotlinXDate?,
    val tags: List<Ref<PlanningTag>>,
    val checklists: List<Ref<Checklist>>,
    val sprints: List<Ref<SprintRecord>>,
    val parents: List<Ref<Issue>>,
    val subItemsList: Ref<Checklist>,
    val attachments: List<AttachmentInfo>,
    @NotHttpApi val isUsingEntityAttachments: Boolean?,
    override val archived: Boolean,
    override val temporaryId: String?
) : ExtRecord<IssueDraft>
