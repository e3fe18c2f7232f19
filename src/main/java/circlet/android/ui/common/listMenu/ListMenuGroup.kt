/*
 * A vertical card container that draws dividers between its children and, after layout, restyles
 * its visible ListMenuItem children into one card. Each item's own background and elevation are
 * cleared so only the group's background and elevation show. Each item's ripple foreground is then
 * chosen by its place in the group: a single-item shape when it is alone, otherwise top, middle or
 * bottom shapes.
 */
package circlet.android.ui.common.listMenu

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import com.jetbrains.space.R

class ListMenuGroup @JvmOverloads constructor(context: Context, attrs : AttributeSet? = null) : LinearLayout(context, attrs, 0) {
    init {
        orientation = VERTICAL
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.abc_list_divider_mtrl_alpha)
        showDividers = SHOW_DIVIDER_MIDDLE
        elevation = resources.getDimension(R.dimen.cardElevation)
        setBackgroundResource(R.drawable.list_menu_item_background)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Restyling runs only when this group's bounds change on a layout pass.
        if (changed) {
            // Only visible ListMenuItem children are counted; other child views are neither
            // counted nor restyled.
            val list = children.filter { it is ListMenuItem && it.isVisible }.toList() as List<ListMenuItem>
            val last = list.size - 1
            // With no visible items the else branch loops over an empty list and changes nothing.
            if (list.size == 1) {
                val item = list.first()
                item.foreground = ContextCompat.getDrawable(context, R.drawable.btn_bg_mono_ripple_single)
                item.background = null
                item.elevation = 0f
            } else {
                // Each visible item gets a ripple shaped for its position in the group
                list.forEachIndexed { i, item ->
                    item.background = null
                    item.elevation = 0f
                    item.foreground = ContextCompat.getDrawable(context, when {
                        i == 0 -> R.drawable.btn_bg_mono_ripple_top
                        // The index 0 check comes first, so with three items they get top, middle,
                        // bottom, and with two they get top, bottom.
                        last == i -> R.drawable.btn_bg_mono_ripple_bottom
                        else -> R.drawable.btn_bg_mono_ripple_middle
                    })
                }
            }
        }
    }
}
