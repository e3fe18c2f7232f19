/*
 * Turns external emails plus an email-to-status map into External participants, one per email in
 * list order.
 */
package mobile.meetings

import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.vm.MeetingParticipant

private class ExternalParticipantsMapper : Function1<Pair<List<String>, Map<String, EventParticipationStatus>>, List<MeetingParticipant.External>> {
    override fun invoke(emailsAndStatuses: Pair<List<String>, Map<String, EventParticipationStatus>>): List<MeetingParticipant.External> {
        // Emails missing from the map default to WAITING_FOR_RESPONSE; a repeated email gives
        // repeated participants.
        return emailsAndStatuses.first.map { email -> MeetingParticipant.External(email, emailsAndStatuses.second[email] ?: EventParticipationStatus.WAITING_FOR_RESPONSE) }
    }

}
