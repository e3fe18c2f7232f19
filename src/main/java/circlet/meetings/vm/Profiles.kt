/*
 * Copies a meeting's profile references into a new list and ignores the lifetime argument.
 */
package circlet.meetings.vm

import circlet.client.api.TD_MemberProfile
import circlet.meetings.DTO_Meeting
import circlet.platform.api.Ref

import libraries.coroutines.extra.Lifetimed

internal object Profiles : ((Lifetimed, DTO_Meeting) -> List<Ref<TD_MemberProfile>>) by { lt, meeting -> meeting.profiles.toList() }
