/*
 * True only when the current user is non-null and matches some participant's id; an empty list
 * gives false.
 */
package circlet.meetings.vm

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.Ref

fun MeetingInstanceViewModel.isCurrentUserParticipant(currentUser: Ref<TD_MemberProfile>?, participants: List<Ref<out ARecord>>): Boolean =
    currentUser != null && participants.any { it.id == currentUser.id }
