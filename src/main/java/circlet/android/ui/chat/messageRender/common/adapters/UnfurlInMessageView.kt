/*
 * A LinearLayout that inflates the unfurl layout and adds it as its single child.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import circlet.android.R.layout
import com.jetbrains.space.R

class UnfurlInMessageView(
    context: Context,
) : LinearLayout(context, null, 0) {

    init {
        // With a null root the inflated view is returned detached, so addView attaches it.
        View.inflate(context, layout.view_unfurl_in_message, null)
            .apply(::addView)
    }
}
