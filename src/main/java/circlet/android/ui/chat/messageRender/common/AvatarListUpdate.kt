/*
 * Pushes a new avatar list into the message's link preview list adapter. Items that are not
 * AvatarListItem are dropped, and nothing happens if the adapter is another type.
 */
package circlet.android.ui.chat.messageRender.common

import circlet.android.ui.chat.messageRender.common.adapters.AvatarListItem
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListAdapter

internal class AvatarListUpdate(val view: ChatMessageView) : (List<*>) -> Unit {
    override fun invoke(avatarsList: List<*>) {
        (view.binding.linkPreviewList.adapter as? AvatarListAdapter)?.submitList(avatarsList.filterIsInstance<AvatarListItem>(), ThreadInfoVisibilityRunnable(view, avatarsList))
    }
}
