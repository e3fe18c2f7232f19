/*
 * Fills a RichLabel when lazy button content arrives. It swaps the progress bar for the icon and
 * sets the text, colours, end icon and click handling.
 */
package circlet.android.ui.bottomSheet

import android.view.View
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.show
import circlet.android.runtime.widgets.RichLabel

internal class LazyButtonContentBinder(private val label: RichLabel, private val onClick: () -> Unit) : (circlet.android.ui.chat.utils.MenuItem.LazyButton.Content?) -> Unit {
    override fun invoke(content: circlet.android.ui.chat.utils.MenuItem.LazyButton.Content?) {
        // Null content changes nothing, so the label keeps whatever it showed before, such as its
        // progress bar.
        if (content != null) {
            label.progressBar.hide()
            label.iconImage.show()

            val icon = content.icon
            label.iconImage.setImageDrawable(icon)

            val endIcon = content.endIcon
            if (endIcon != null) {
                label.iconEndImage.setImageDrawable(endIcon)
                label.iconEndImage.setImageTint(content.endIconColorRes)
                label.iconEndImage.show()
            } else label.iconEndImage.hide()

            // Runs after iconImage.show(), so a null icon still collapses the icon slot.
            val iconVisibility = if (icon != null) View.VISIBLE else View.GONE
            label.iconVisibility = iconVisibility

            label.value = content.title
            label.subtitle = content.subtitle
            label.titleMaxLines = 1

            label.setIconTintColorRes(content.iconColorRes)
            label.setTextColorRes(content.titleColorRes)
            label.setCaptionColorRes(content.subtitleColorRes)

            // The listener is replaced on each non-null delivery, so it always refers to the
            // latest content.
            label.setOnClickListener(
                ClickActionListener(content, 1, onClick)
            )
        }
    }
}
