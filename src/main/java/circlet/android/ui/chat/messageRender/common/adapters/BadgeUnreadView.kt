/*
 * Builds the view for the unread badge.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import circlet.android.runtime.widgets.setSize
import com.jetbrains.space.R

class BadgeUnreadView(context: Context?) : FrameLayout(context, null, 0) {

    init {
        // The container takes the shared avatar-and-badge size, so the badge fills the same slot
        // as an avatar.
        setSize(this, resources.getDimensionPixelSize(R.dimen.chat_avatar_and_badge_size))
        val strokeDim = resources.getDimensionPixelSize(R.dimen.messages_list_unread_badge_stroke_size)
        val unreadBadge: View = View.inflate(context, R.layout.view_unread_badge, null)
        // The inflated badge gets the stroke dimension for both width and height and is centred in
        // that slot.
        val layoutParams = FrameLayout.LayoutParams(strokeDim, strokeDim).apply {
            gravity = Gravity.CENTER
        }
        addView(unreadBadge, layoutParams)
    }
}
