/*
 * A frame layout that inflates the poll list item layout and adds it as its only child, without
 * clipping children or padding.
 */
package circlet.android.ui.chat.polls

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.jetbrains.space.R

class PollVariantsView(context: Context) : FrameLayout(context, null, 0) {
    init {
        clipChildren = false
        clipToPadding = false

        View.inflate(context, R.layout.item_poll_list, null).let {
            addView(it)
        }
    }
}
