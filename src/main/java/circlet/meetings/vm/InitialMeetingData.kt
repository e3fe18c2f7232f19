/*
 * Immutable bundle of optional starting values for a meeting, for use when building one.
 */
package circlet.meetings.vm

import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.meetings.DTO_Meeting
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

/**
 * Every field has a default, so callers pass only what they know. The lists default to empty, but
 * profiles, externalParticipants and teams may still be set to null, so readers must handle both
 * cases. locations can never be null.
 */
data class InitialMeetingData(
    val meetingToCopyFrom: DTO_Meeting? = null,
    val locations: List<Ref<TD_Location>> = emptyList(),
    val profiles: List<Ref<TD_MemberProfile>>? = emptyList(),
    val externalParticipants: List<String>? = emptyList(),
    val teams: List<Ref<TD_Team>>? = emptyList(),
    val date: KotlinXDate? = null,
    val time: KotlinXDateTime? = null,
    val description: String? = null,
    val summary: String? = null,
    val duration: Int? = null,
    val allDay: Boolean? = null
)
