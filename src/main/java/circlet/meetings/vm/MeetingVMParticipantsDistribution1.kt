/*
 * Fetches from the meeting service how participants are distributed across rooms and returns it as
 * a map keyed by room id, unless the fetch is disabled.
 */
package circlet.meetings.vm

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref

import libraries.coroutines.extra.Lifetimed

internal class MeetingVMParticipantsDistribution1(
    val enabled: Boolean?,
    val viewModel: MeetingVM
) : suspend (
    Lifetimed,
    Set<String>,
    List<Ref<TD_MemberProfile>>,
    List<Ref<PR_Team>>
) -> Any? {
    override suspend fun invoke(
        lt: Lifetimed,
        participants: Set<String>,
        profiles: List<Ref<TD_MemberProfile>>,
        teams: List<Ref<PR_Team>>
    ): Any? {
        // Only an explicit false skips the request; a null flag still fetches.
        if (enabled == false) return emptyMap<String, List<Ref<TD_MemberProfile>>>()
        // Participants go as an array of strings, while profiles and teams are reduced to their
        // ids.
        return viewModel.meetingService.getParticipantsDistribution(
            participants.toTypedArray(),
            profiles.map { it.id }.toTypedArray(),
            teams.map { it.id }.toTypedArray()
        ).associate { it.roomId to it.profiles }
    }
}
