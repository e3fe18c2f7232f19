/*
 * Decides whether the current user may rejoin a meeting after leaving it, from the meeting's
 * organizer, its notifiable flag and its joining and modification preferences.
 */
package mobile.meetings

import circlet.client.api.MeetingOrganizer
import circlet.common.meetings.MeetingJoiningPreference
import circlet.common.meetings.MeetingModificationPreference
import circlet.meetings.DTO_Meeting
import circlet.workspaces.Workspace

private class CanJoinMeetingAfterLeaving(
    private val meeting: DTO_Meeting?,
    private val workspace: Workspace
) {
    suspend operator fun invoke(): Boolean {
        // When no meeting is loaded, nothing restricts rejoining.
        if (meeting == null) return true
        val organizer = meeting.organizer
        if (organizer is MeetingOrganizer.User) {
            // Only a meeting the current user organizes as a user can block rejoining; any other
            // organizer gives true.
            if (organizer.profileRef.id == workspace.me.value.id) {
                if (meeting.notifiable) {
                    if (meeting.joiningPreference == MeetingJoiningPreference.EVERYONE) {
                        return true
                    } else if (meeting.modificationPreference == MeetingModificationPreference.PARTICIPANTS) {
                        return false
                    } else {
                        return true
                    }
                } else {
                    return false
                }
            } else {
                return true
            }
        } else {
            return true
        }
    }
}
