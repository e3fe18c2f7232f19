/*
 * A FrameLayout that inflates a fixed layout resource at construction and adds it as its child.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class ThreadInfoView(context: Context) : FrameLayout(context, null, 0) {
    init {
        addView(View.inflate(context, 2131493353, null))
    }
}
