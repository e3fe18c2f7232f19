/*
 * Pairs a field title with a link-list item layout in a vertical container. Unlike the item view
 * used alone, it also has top padding, with inner padding on both ends. Clipping is off so
 * children can draw into the padding.
 */
package circlet.android.ui.issue.customFields

import android.content.Context
import android.widget.LinearLayout
import circlet.android.R
import circlet.android.runtime.utils.setBottomPadding
import circlet.android.runtime.widgets.setPaddingTop

internal class LinkView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        clipToPadding = false
        clipChildren = false
        val padding = context.resources.getDimensionPixelSize(R.dimen.inner_padding)
        setPaddingTop(padding)
        setBottomPadding(padding)

        addView(inflate(context, R.layout.item_issue_custom_field_title, null))
        addView(inflate(context, R.layout.item_issue_custom_field_link_list_item, null))

    }
}
