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
 * Partial update of a draft. Each field defaults to KOption.None, which leaves it unchanged; only
 * fields given a value are applied. List fields replace the whole list, except code reviews and
 * commits, which have separate add and remove lists.
 */
@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class IssueDraftModification(
    val draft: IssueDraftIdentifier,
    val project: KOption<Ref<PR_Project>> = KOption.None,
    val status: KOption<Ref<IssueStatus>> = KOption.None,
    val title: KOption<String> = KOption.None,
    val description: KOption<String> = KOption.None,
    val attachments: KOption<List<AttachmentInfo>> = KOption.None,
    val assignee: KOption<Ref<TD_MemberProfile>> = KOption.None,
    val dueDate: KOption<KotlinXDate> = KOption.None,
    val tags: KOption<List<Ref<PlanningTag>>> = KOption.None,
    val checklists: KOption<List<Ref<Checklist>>> = KOption.None,
    val sprints: KOption<List<Ref<SprintRecord>>> = KOption.None,
    val parents: KOption<List<Ref<Issue>>> = KOption.None,
    val customFields: KOption<List<CustomFieldValue>> = KOption.None,
    val fromMessage: KOption<MessageLink> = KOption.None,
    val codeReviewsToAdd: KOption<List<ReviewIdentifier>> = KOption.None,
    val codeReviewsToRemove: KOption<List<ReviewIdentifier>> = KOption.None,
    val commitsToAdd: KOption<List<IssueCommitIn>> = KOption.None,
    val commitsToRemove: KOption<List<IssueCommitIn>> = KOption.None
)
