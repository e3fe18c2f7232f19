/*
 * Makes the radio buttons of a ToggleListView act as a single-choice group: when one is checked,
 * the others are unchecked and the list's onToggle receives the checked item's tag.
 */
package circlet.android.ui.bottomSheet

import android.widget.CompoundButton
import circlet.android.ui.chat.utils.MenuItem
import com.jetbrains.space.databinding.MenuToggleListItemBinding

class ToggleListCheckListener(
    val toggleList: ToggleListView,
    val itemView: MenuToggleListItemBinding
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // Listeners are detached first so that unchecking the other radios fires no listener
            // callbacks; fresh listeners are reattached afterwards.
            toggleList.itemBindings.also {
                it.forEach { item ->
                    item.radio.setOnCheckedChangeListener(null)
                }
            }.forEach { item ->
                if (itemView != item) {
                    item.radio.isChecked = false
                }
            }
            toggleList.itemBindings.forEach { item ->
                item.radio.setOnCheckedChangeListener(
                    ToggleListCheckListener(toggleList, item)
                )
            }
            toggleList.toggleList.onToggle.invoke(
                itemView.rootLayout.tag as MenuItem.ToggleList.Item<Any>
            )
        }
    }
}
