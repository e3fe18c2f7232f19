/*
 * A clickable text span that runs the given action when tapped and draws its text in
 * textColorLink. super isn't called, so the default link color and underline aren't applied.
 */
package circlet.android.ui.chat.utils

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.jetbrains.space.R

class LinkSpan(val context: Context, private val onClickAction: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClickAction()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(context, R.color.textColorLink)
    }
}
