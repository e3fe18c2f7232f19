/*
 * Wraps the inflated `widget_reply_picture` layout in a frame, so it can be used as an avatar item
 * view.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.content.Context
import android.widget.FrameLayout
import com.jetbrains.space.R

class PersonIconView(context: Context?) : FrameLayout(context, null, 0) {

    init {
        val avatarView = inflate(context, R.layout.widget_reply_picture, null)
        addView(avatarView)
    }
}
