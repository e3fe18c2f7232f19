/*
 * Handles clicks for two kinds of menu control, chosen by kind. Tag chips in a ToggleTagsView act
 * as a single-selection group that can also be cleared. Lazy buttons run their handler on the
 * thread the content names and then dismiss the menu. target and payload are cast according to
 * kind, so a mismatched pair throws a ClassCastException.
 */
package circlet.android.ui.bottomSheet

import android.view.View
import androidx.core.view.children
import circlet.android.runtime.runInBackground
import circlet.android.runtime.runOnMainThread
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import com.jetbrains.space.R

// kind 0: tag toggle in a ToggleTagsView, otherwise a lazy button click
class ClickActionListener(
    val target: Any,
    val kind: Int,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val view = target as ToggleTagsView
                val tag = payload as MenuItem.ToggleTags.Item<Any>
                val value = !tag.selected
                view.chipGroup.children.forEach { chip ->
                    val chipTag = chip.tag as MenuItem.ToggleTags.Item<*>
                    // Clicking the selected chip again deselects it, because value is its negated
                    // state; every other chip is deselected.
                    val selected = if (chipTag == tag) value else false
                    chipTag.selected = selected
                    chip.setBackgroundResource(
                        if (selected) R.drawable.menu_tag_item_bg_selected
                        else R.drawable.menu_tag_item_bg_normal
                    )
                }
                view.toggleTags.onToggle.invoke(tag)
            }
            else -> {
                val content = target as MenuItem.LazyButton.Content
                val dismiss = payload as () -> Unit
                when (content.clickListener.first) {
                    ActionThread.UI -> runOnMainThread {
                        content.clickListener.second()
                    }
                    ActionThread.BACKGROUND -> runInBackground {
                        content.clickListener.second()
                    }
                    else -> {}
                }
                // Dismissal happens even when the action thread matches neither case and the
                // handler is skipped.
                dismiss.invoke()
            }
        }
    }
}
