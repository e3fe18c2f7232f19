/*
 * Toggles a TextView between expanded and collapsed text on each click, with maxLines as the
 * state. Int.MAX_VALUE means expanded. Any other value, including the view's initial one, counts
 * as collapsed, so the first click expands.
 */
package circlet.android.runtime.widgets

import android.view.View
import android.widget.TextView

class EllipsisToggleClickListener(val textView: TextView,
                                  val expandedText: CharSequence,
                                  val collapsedMaxLines: Int,
                                  val collapsedText: CharSequence) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = if (textView.maxLines != Int.MAX_VALUE) {
            textView.maxLines = Int.MAX_VALUE
            expandedText
        }
        else {
            textView.maxLines = collapsedMaxLines
            collapsedText
        }
        textView.text = text
    }
}
