/*
 * Wraps a single chip-list item layout in a vertical container with inner padding only at the
 * bottom. Clipping is off so the child can draw into that padding.
 */
package circlet.android.ui.issue.customFields

import android.content.Context
import android.widget.LinearLayout
import circlet.android.R
import circlet.android.runtime.utils.setBottomPadding

internal class EditChipListItemView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        clipToPadding = false
        clipChildren = false
        setBottomPadding(context.resources.getDimensionPixelSize(R.dimen.inner_padding))
        addView(inflate(context, R.layout.item_issue_custom_field_edit_chip_list_item, null))
    }
}
