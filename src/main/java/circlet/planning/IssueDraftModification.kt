package circlet.planning

import circlet.client.api.AttachmentInfo
import circlet.client.api.IssueStatus
import circlet.client.api.MessageLink
import circlet.client.api.PR_Project
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomFieldValue
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

import platform.common.IgnoreTrackingInApiFlagTest

/**
 * Partial update of a draft. Each field defaults to KOption.NONE, which leaves it unchanged; only
 * fields given a value are applied. List fields replace the whole list, except code reviews and
 * commits, which have separate add and remove lists.
 */
@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class IssueDraftModification(
    val draft: IssueDraftIdentifier,
    val project: KOption<Ref<PR_Project>> = KOption.NONE,
    val status: KOption<Ref<IssueStatus>> = KOption.NONE,
    val title: KOption<String> = KOption.NONE,
    val description: KOption<String> = KOption.NONE,
    val attachments: KOption<List<AttachmentInfo>> = KOption.NONE,
    val assignee: KOption<Ref<TD_MemberProfile>> = KOption.NONE,
    val dueDate: KOption<KotlinXDate> = KOption.NONE,
    val tags: KOption<List<Ref<PlanningTag>>> = KOption.NONE,
    val checklists: KOption<List<Ref<Checklist>>> = KOption.NONE,
    val sprints: KOption<List<Ref<SprintRecord>>> = KOption.NONE,
    val parents: KOption<List<Ref<Issue>>> = KOption.NONE,
    val customFields: KOption<List<CustomFieldValue>> = KOption.NONE,
    val fromMessage: KOption<MessageLink> = KOption.NONE,
    val codeReviewsToAdd: KOption<List<ReviewIdentifier>> = KOption.NONE,
    val codeReviewsToRemove: KOption<List<ReviewIdentifier>> = KOption.NONE,
    val commitsToAdd: KOption<List<IssueCommitIn>> = KOption.NONE,
    val commitsToRemove: KOption<List<IssueCommitIn>> = KOption.NONE
)
