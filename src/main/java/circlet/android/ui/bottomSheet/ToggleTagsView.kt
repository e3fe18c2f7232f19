/*
 * Builds a vertical section for toggle tags: a title and a ChipGroup holding one inflated tag per
 * item in list order. Each tag carries its item as its tag, has a minimum height of
 * long_button_height and shows its name. It shows an icon only when the item has one. Its
 * background is bg_tag_selected or bg_tag depending on selected, chosen once when the view is
 * built. A click goes to a ClickActionListener given this view, 0 and the item.
 */
package circlet.android.ui.bottomSheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import circlet.android.runtime.utils.inflateLayout
import circlet.android.runtime.utils.setImageTint
import circlet.android.ui.chat.utils.MenuItem
import com.google.android.material.chip.ChipGroup
import com.jetbrains.space.databinding.MenuToggleTagsItemBinding
import com.jetbrains.space.R

internal class ToggleTagsView(
    val toggleTags: MenuItem.ToggleTags<Any>,
    context: Context
) : LinearLayout(context) {
    val chipGroup: ChipGroup

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        inflateLayout(R.layout.menu_toggle_tags, this, true)

        val padding = this.resources.getDimension(R.dimen.gap).toInt()
        // The params set above are LinearLayout.LayoutParams, which extend MarginLayoutParams, so
        // the check passes and all four margins become the gap dimension in pixels.
        val lp = layoutParams
        if (lp is MarginLayoutParams) {
            lp.setMargins(padding, padding, padding, padding)
        }

        chipGroup = findViewById(R.id.chipGroup)
        findViewById<TextView>(R.id.title).setText(toggleTags.title)

        toggleTags.items.forEach { item ->
            val tagView = LayoutInflater.from(context).inflate(R.layout.menu_toggle_tags_item, null, false)
            val binding = MenuToggleTagsItemBinding.bind(tagView)
            val root = binding.root
            root.apply {
                minimumHeight = context.resources.getDimension(R.dimen.long_button_height).toInt()
                tag = item
                binding.text.setText(item.nameRes)

                val itemIcon = item.icon
                // With no icon the view is hidden; with one, the resource is shown as it is.
                if (itemIcon == null) {
                    binding.icon.visibility = View.GONE
                    binding.icon.setImageTint(R.color.icon_accent)
                } else {
                    binding.icon.visibility = View.VISIBLE
                    binding.icon.setImageResource(itemIcon)
                }
                setBackgroundResource(if (item.selected) R.drawable.bg_tag_selected else R.drawable.bg_tag)
                setOnClickListener(ClickActionListener(this@ToggleTagsView, 0, item))
            }
            chipGroup.addView(root)
        }
    }
}
