/*
 * Turns a meeting's RSVP list into the avatar row for that meeting and publishes at most ten
 * entries into the avatars property. The entries come in a fixed order: one team icon, added only
 * if any team refs exist; then a person icon for each member, with a status circle taken from that
 * member's RSVP; then one icon for each string in icons.
 */
package circlet.android.ui.chat.formatters

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListItem
import circlet.android.ui.chat.messageRender.common.adapters.AvatarStatusCircle
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.DTO_MeetingRSVP
import circlet.platform.api.Ref

import libraries.coroutines.extra.Lifetime

import runtime.reactive.MutableProperty

internal class MeetingAvatarsAction(
    private val refs: Array<out Ref<TD_Team>?>,
    private val lifetime: Lifetime,
    private val members: List<TD_MemberProfile>,
    private val icons: Array<String>,
    private val avatars: MutableProperty<in List<AvatarListItem>>,
    private val loader: ImageLoader
) : (List<DTO_MeetingRSVP>) -> Unit {

    override fun invoke(rsvps: List<DTO_MeetingRSVP>) {
        // If a member appears in several RSVPs, associate keeps the last status.
        val statusByMemberId = rsvps.associate { it.member.id to it.status }
        val avatars = mutableListOf<AvatarListItem>()
        val defaultStatus = AvatarStatusCircle.DEFAULT
        // Only a single team icon is added, however many team refs there are.
        if (refs.isNotEmpty()) {
            avatars.add(AvatarListItem.Icon(isTeam = true, id = "", lifetime = lifetime))
        }
        for (member in members) {
            val memberId = member.id
            val status = statusByMemberId[memberId]
            // Members with no RSVP and members still waiting to respond share the default circle.
            val avatarStatus = when (status) {
                EventParticipationStatus.GOING -> AvatarStatusCircle.POSITIVE
                EventParticipationStatus.NOT_SURE -> AvatarStatusCircle.WARNING
                EventParticipationStatus.NOT_GOING -> AvatarStatusCircle.NEUTRAL
                EventParticipationStatus.WAITING_FOR_RESPONSE -> defaultStatus
                null -> defaultStatus
            }
            val avatar = AvatarListItem.PersonIcon(
                id = memberId,
                lifetime = lifetime,
                profile = member,
                imageLoader = loader,
                statusCircle = avatarStatus
            )
            avatars.add(avatar)
        }
        for (icon in icons) {
            avatars.add(AvatarListItem.Icon(icon, false, lifetime = lifetime))
        }
        // Truncation keeps the head, so trailing icons are dropped first. One team icon plus 12
        // members leaves the team icon and the first 9 members.
        this.avatars.value = avatars.toList().take(10)
    }

}
