/*
 * Rebuilds the avatar strip for a thread preview on every notification and writes the result to a
 * property. The argument of each call is ignored, and all data is read from the preview's current
 * values.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.workspace.UserSession
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListItem
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty

/**
 * Typed as a function of Any? so that it can be attached to any change notification.
 */
class ThreadInfoFromMessageListener(
    private val threadPreviewVm: M2ThreadPreviewVm,
    private val itemsProperty: MutableProperty<List<AvatarListItem>?>,
    private val lifetime: Lifetime,
    private val userSession: UserSession
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        itemsProperty.value = with(threadPreviewVm) {
            // Threads with no replies show nothing.
            if (messageCount.value > 0) {
                // Authors are resolved, deduplicated and capped at four avatars; resolveOrThrow
                // fails if an author reference cannot be resolved.
                val authorImages = (authors.value?.map { resolveOrThrow(it) }?.distinct()?.take(4) ?: emptyList())
                ArrayList<AvatarListItem>().apply {
                    // The order is fixed: the unread badge comes first, and only when the preview
                    // is explicitly unread. Next comes the reply count with the last reply time,
                    // then up to four author icons.
                    if (previewProperty.value?.unread ==  true) add(AvatarListItem.UnreadBadge)
                    add(AvatarListItem.ThreadInfo(numberOfReplies = messageCount.value, lastReplyTime = lastReplyTime.value))
                    // Each icon is keyed by the author's id and shares this listener's lifetime
                    // and the session's image loader.
                    addAll(authorImages.map { AvatarListItem.PersonIcon(it.id, lifetime, it, userSession.imageLoader) })
                }
            } else {
                emptyList()
            }
        }
    }
}
