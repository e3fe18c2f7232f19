@file:JvmName("TeamContractKt")

package circlet.android.ui.team

import circlet.android.runtime.toAndroidUiSource
import circlet.android.ui.contactList.ContactListContract
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayName
import circlet.m2.ui.ChatIcon
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl

/**
 * Builds a read-only member row: the membership is its description, a guest (external) member is
 * marked as a guest, and nothing is selected, pinned or unread.
 */
fun TD_MemberProfile.toContactListItem(lifetime: Lifetime, membership: String) = ContactListContract.ContactListItem.Data(
    id = id,
    key = id,
    icon = ChatIcon.Member(profile = this),
    title = getDisplayName(),
    timestamp = null,
    description = membership,
    tag = null,
    pinned = false,
    isMuted = false,
    isTeam = false,
    isGuest = external ?: false,
    isCodeReview = false,
    isCompact = false,
    renderAsMenuItem = false,
    showUnreadBadge = false,
    unreadBadgeNumber = null,
    showTitleIcon = false,
    statusBadge = null,
    scheduledMessages = PropertyImpl(false).toAndroidUiSource(),
    selected = null,
    replyCount = 0,
    threadRepliesCounter = null,
    memberProfile = this,
    chatContactRecord = null
)
