/*
 * Builds a vertical, padded section for a toggle list. It inflates menu_toggle_list into itself,
 * sets the title, then adds one row per item with the item's name and a radio button checked
 * according to selected. Each row's root carries its item as its tag. Its radio gets a
 * ToggleListCheckListener holding this view and that row's binding, and itemBindings keeps every
 * binding in item order.
 */
package circlet.android.ui.bottomSheet

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import circlet.android.runtime.utils.inflateLayout
import circlet.android.runtime.utils.layoutInflater
import circlet.android.runtime.utils.setHorizontalPadding
import circlet.android.runtime.utils.setVerticalPadding
import circlet.android.ui.chat.utils.MenuItem
import com.jetbrains.space.databinding.MenuToggleListItemBinding
import com.jetbrains.space.R

class ToggleListView(
    val toggleList: MenuItem.ToggleList<Any>,
    context: Context
) : LinearLayout(context) {
    val itemBindings = ArrayList<MenuToggleListItemBinding>()

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        inflateLayout(R.layout.menu_toggle_list, this, true)

        // getDimension returns pixels as a float. The fraction is truncated, and the same value is
        // used on all four sides.
        val padding = this.resources.getDimension(R.dimen.gap).toInt()
        setHorizontalPadding(padding)
        setVerticalPadding(padding)

        findViewById<TextView>(R.id.title)!!.setText(toggleList.title)
        val itemsContainer = findViewById<ViewGroup>(R.id.items_container)!!

        toggleList.items.forEach { item ->
            val itemView = layoutInflater.inflate(R.layout.menu_toggle_list_item, null, false)
            val itemBinding = MenuToggleListItemBinding.bind(itemView)
            itemBinding.root.apply {
                tag = item
                itemBinding.title.setText(item.name)
                itemBinding.radio.isChecked = item.selected
                itemBinding.radio.setOnCheckedChangeListener(ToggleListCheckListener(this@ToggleListView, itemBinding))
            }
            itemBindings += itemBinding
            itemsContainer.addView(itemBinding.root)
        }
    }
}
