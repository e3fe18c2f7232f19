/*
 * Wraps the inflated `view_reaction` layout in a frame, so a message can show one reaction.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.content.Context
import android.widget.FrameLayout
import com.jetbrains.space.R

internal class ReactionInMessage(context: Context?) : FrameLayout(context, null, 0) {

    init {
        val reactionInMessageView = inflate(context, R.layout.view_reaction, null)
        addView(reactionInMessageView)
    }
}
