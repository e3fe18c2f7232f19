/*
 * Maps a member profile reference to its id, dropping the rest of the reference.
 */
package circlet.meetings.vm

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref

internal class MeetingVMProfilesOnStart1: (Ref<TD_MemberProfile>) -> Any? {
    override fun invoke(ref: Ref<TD_MemberProfile>): Any? {
        return ref.id
    }
}
