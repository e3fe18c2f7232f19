/*
 * Carries a status, an optional assignee, tags and custom field values; only assignee may be null.
 */
package circlet.planning

import circlet.client.api.IssueStatus
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomFieldValue
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MoveIssueDraft(
    val status: Ref<IssueStatus>,
    val assignee: Ref<TD_MemberProfile>?,
    val tags: List<Ref<PlanningTag>>,
    val customFieldValues: List<CustomFieldValue>,
)
