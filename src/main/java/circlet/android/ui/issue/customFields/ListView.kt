/*
 * Shows an empty list: a list title set to the none string, followed by the none layout pushed
 * down by double inner padding.
 */
package circlet.android.ui.issue.customFields

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import circlet.android.R
import circlet.android.runtime.widgets.setPaddingTop

internal class ListView(context : Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        clipToPadding = false
        clipChildren = false

        // Inflating with this as the root attaches the title and returns the container, so
        // findViewById searches inside it. The none view is instead inflated without a root and
        // added explicitly once its padding is set.
        inflate(context, R.layout.item_list_title, this).findViewById<TextView>(R.id.title).setText(R.string.none)

        val textView = inflate(context, R.layout.item_issue_custom_field_none, null)
        textView.setPaddingTop(context.resources.getDimensionPixelSize(R.dimen.inner_padding_double))
        addView(textView)
    }
}
