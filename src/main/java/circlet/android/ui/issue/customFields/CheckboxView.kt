/*
 * Builds a frame, padded on all sides, that holds one RichLabel with its icon hidden, its switch
 * shown, and its background, foreground and elevation taken from resources.
 */
package circlet.android.ui.issue.customFields

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import circlet.android.R
import circlet.android.runtime.widgets.RichLabel
import circlet.android.runtime.utils.setHorizontalPadding
import circlet.android.runtime.utils.setVerticalPadding

internal class CheckboxView(context: Context) : FrameLayout(context, null, 0) {
    init {
        val content = RichLabel(context).apply {
            // The id lets the label be found by R.id.value once it sits inside this frame.
            id = R.id.value
            backgroundRes = 2131165396
            foreground = ContextCompat.getDrawable(context, 2131165400)
            iconVisibility = View.GONE
            switchVisibility = true
            setContainerElevation(resources.getDimensionPixelSize(2131099865).toFloat())
        }
        addView(content)
        setHorizontalPadding(context.resources.getDimensionPixelSize(2131099902))
        setVerticalPadding(context.resources.getDimensionPixelSize(2131099902))
        // With both clips off, the label and anything it draws past its own bounds, such as its
        // elevation, can reach into the padding instead of being cut.
        clipToPadding = false
        clipChildren = false
    }
}
