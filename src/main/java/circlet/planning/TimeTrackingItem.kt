package circlet.planning

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.planning.TimeTrackingSubjectType
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Time a member spent on a subject (an issue) on one day; duration is in minutes.
 */
@ApiSerializable
class TimeTrackingItem(
    override val id: String,
    override val arenaId: String,
    val user: Ref<TD_MemberProfile>,
    val project: Ref<PR_Project>,
    val subject: String,
    val subjectType: TimeTrackingSubjectType?,
    val date: KotlinXDate,
    val duration: Int,
    val description: String?
) : ARecord
