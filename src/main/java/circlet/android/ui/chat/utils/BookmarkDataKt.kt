package circlet.android.ui.chat.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.AndroidUiSource
import circlet.android.ui.bookmarks.BookmarkMessageMenu
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord

import libraries.coroutines.extra.Lifetime

import runtime.reactive.Property
import runtime.reactive.immutable

/**
 * A saved message of the bookmarks list: formatted like a pinned message of its channel, with the
 * saved-message labels of the bookmark (the bookmark's own details) in place of the message's.
 */
suspend fun createBookmarkData(
    item: ChannelItemRecord,
    channel: M2ChannelRecord,
    savedMessageTags: Property<List<ChatContract.SavedMessageTag>>,
    messageMenu: BookmarkMessageMenu?,
    activity: FragmentActivity,
    fragment: Fragment,
    navigation: Navigation,
    userSession: UserSession,
    lifetime: Lifetime
): ChatContract.ChatMessageViewModel.Data {
    val data = mapChannelItemRecord(item, channel, immutable(true), messageMenu, activity, fragment, navigation, userSession, lifetime)
    val tags = data.commonContent.tags.copy(savedMessageTags = AndroidUiSource<List<ChatContract.SavedMessageTag>>(savedMessageTags))
    return data.copy(commonContent = data.commonContent.copy(tags = tags))
}
