package circlet.android.ui.chatCreation

import circlet.android.runtime.toAndroidUiSource
import circlet.android.ui.contactList.ContactListContract.ContactListItem
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.GotoTeam
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.gotoEverything.providers.gotoProfile.describeProfileMemberships
import circlet.m2.ui.ChatIcon
import circlet.platform.api.Ref
import circlet.platform.client.ArenaManager
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl

/**
 * Builds a contact row from a search result; fields a search result lacks get fixed defaults (no
 * timestamp, not pinned or muted, no reply count).
 */
fun createContactItem(
    lifetime: Lifetime,
    gotoItem: GotoItem,
    resolver: ArenaManager,
    me: TD_MemberProfile,
    selected: Boolean?
): ContactListItem.Data {
    val details = gotoItem.details
    // Only profile results get a membership label; teams and other items get a null label.
    val labelText = if (details is GotoProfile) describeProfileMemberships(
        Ref(
            id = details.profile.id,
            arenaId = details.profile.arenaId,
            resolver = resolver
        )
    ) else null
    // The member profile is taken only when the icon is a member icon, so it is null for teams and
    // channels.
    val member = (gotoItem.icon as? ChatIcon.Member)?.profile
    // Unread falls back to false when the item does not report it, and guest is set only for
    // external members.
    return ContactListItem.Data(
        id = gotoItem.key,
        key = gotoItem.key,
        icon = gotoItem.icon ?: ChatIcon.defaultIcon.value,
        title = gotoItem.text,
        timestamp = null,
        description = labelText,
        tag = null,
        pinned = false,
        isMuted = false,
        isTeam = details is GotoTeam,
        isGuest = member?.external ?: false,
        isCodeReview = false,
        isCompact = false,
        renderAsMenuItem = false,
        showUnreadBadge = gotoItem.hasUnread ?: false,
        unreadBadgeNumber = null,
        showTitleIcon = false,
        statusBadge = null,
        scheduledMessages = PropertyImpl(false).toAndroidUiSource(),
        selected = selected,
        replyCount = 0,
        threadRepliesCounter = null,
        memberProfile = member,
        chatContactRecord = null
    )
}
