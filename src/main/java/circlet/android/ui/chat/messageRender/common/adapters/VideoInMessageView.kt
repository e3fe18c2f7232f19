/*
 * A horizontal-by-default LinearLayout that wraps the inflated chat video item layout.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.jetbrains.space.R

class VideoInMessageView(context: Context) : LinearLayout(context, null, 0) {
    init {
        val inflate = View.inflate(context, R.layout.chat_message_video_item, null)
        addView(inflate)
    }
}
