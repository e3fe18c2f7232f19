/*
 * A sealed set of item kinds for a row of avatars: a member's avatar, a generic or team icon, an
 * unread badge and thread reply info. The `id` of each item is its identity. Person and icon items
 * carry their own id and the `Lifetime` their images load under. `UnreadBadge` and `ThreadInfo`
 * use fixed ids, so two instances of either kind share one id.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import androidx.annotation.ColorRes
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.TD_MemberProfile
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime

sealed class AvatarListItem {
    abstract val id: String

    data class PersonIcon(
        override val id: String, val lifetime: Lifetime, val profile: TD_MemberProfile,
        val imageLoader: ImageLoader, val statusCircle: AvatarStatusCircle = AvatarStatusCircle.DEFAULT
    ) : AvatarListItem()

    data class Icon(
        override val id: String,
        val isTeam: Boolean,
        val lifetime: Lifetime,
        val statusCircle: AvatarStatusCircle = AvatarStatusCircle.DEFAULT
    ) : AvatarListItem()

    object UnreadBadge : AvatarListItem() {
        override val id: String = "UnreadBadge"
    }

    /**
     * Holds a reply count, an optional time of the last reply and a colour resource for the
     * counter, which defaults to `on_surface`.
     */
    data class ThreadInfo(
        val numberOfReplies: Int,
        val lastReplyTime: Long?,
        @ColorRes val repliesCounterColor: Int = R.color.on_surface
    ) : AvatarListItem() {
        override val id: String = "ThreadInfo"
    }
}
