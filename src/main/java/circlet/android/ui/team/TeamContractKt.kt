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
 * Builds a read-only member row: favorite, chat, actions and multi-select are all off, and email
 * and tertiary column are empty.
 */
fun TD_MemberProfile.toContactListItem(lifetime: Lifetime, membership: String) = ContactListContract.ContactListItem.Data(
    id = id,
    itemLifetime = lifetime,
    icon = ChatIcon.Member(profile = this),
    title = getDisplayName(),
    jobPosition = membership,
    tertiaryColumn = "",
    email = "",
    isFollowing = false,
    isFavorite = false,
    errorInFavorite = false,
    isBlocked = false,
    isChatAvailable = false,
    actionsVisible = null,
    orgGroups = null,
    orgGroupsInvisibleCount = 0,
    managers = null,
    parentProfile = this,
    onFavoriteListener = null,
    isMultiSelectEnabled = false,
    onActionsClickListener = null,
    isMultiSelectActive = false,
    selectionChangeListener = null,
    dimUser = external ?: false,
    dimAvatar = false,
    hideRightIcon = false,
    needDisplayRightEndIcon = PropertyImpl(false).toAndroidUiSource(),
)
