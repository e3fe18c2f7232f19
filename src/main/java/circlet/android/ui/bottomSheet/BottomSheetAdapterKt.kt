/*
 * Copies menu item models onto a RichLabel row: a toggle becomes a title beside a visible switch,
 * and a button becomes a title and subtitle with optional start and end icons. Each function sets
 * the visibility of the icon slots it fills from the same values that fill them.
 */
package circlet.android.ui.bottomSheet

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.widgets.RichLabel
import circlet.android.ui.chat.utils.MenuItem
import com.jetbrains.space.R

fun applyToggle(label: RichLabel, toggle: MenuItem.Toggle) {
    label.iconImage.setImageDrawable(toggle.icon)

    // A null toggle icon collapses the icon slot with GONE, so the title takes its space.
    val iconVisibility = if (toggle.icon != null) View.VISIBLE else View.GONE
    label.iconVisibility = iconVisibility

    label.switchVisibility = true
    label.switchChecked = toggle.isChecked

    label.value = toggle.title
    label.setIconTintColorRes(toggle.iconColorRes)
    label.setTextColorRes(toggle.titleColorRes)
    label.setSwitchClickListener { toggle.toggleListener.invoke(it) }
}

fun applyButton(label: RichLabel, button: MenuItem.Button) {
    val loadableIcon = button.loadableIcon
    val icon = button.icon
    // A static icon is tinted only when there is no loadable icon. A workspace icon is handed to
    // the image loader with its lifetime and gets no tint. Other loadable kinds set nothing here.
    when (loadableIcon) {
        null -> {
            label.iconImage.setImageDrawable(icon)
            label.setIconTintColorRes(button.iconColorRes)
        }
        is MenuItem.Button.LoadableIcon.Workspace -> {
            val image = ImageType.WorkspaceImage(
                label.iconImage,
                loadableIcon.workspaceTitle,
                loadableIcon.workspaceIconId
            )
            loadableIcon.imageLoader.loadImage(loadableIcon.lifetime, image)
        }
        else -> {}
    }

    // The slot stays visible when a loadable icon exists, even if the static icon is null.
    val iconVisibility = if (icon != null || button.loadableIcon != null) View.VISIBLE else View.GONE
    label.iconVisibility = iconVisibility

    val selected = button.selected
    val endIcon = button.endIcon
    // Selection wins over endIcon, so a selected button always shows the checkmark drawable. The
    // endIconColorRes tint is then applied to whichever image was set.
    when {
        selected -> label.iconEndImage.setImageDrawable(
            AppCompatResources.getDrawable(label.context, R.drawable.ic_item_selected)
        )
        endIcon != null -> label.iconEndImage.setImageDrawable(endIcon)
    }
    label.iconEndImage.setImageTint(button.endIconColorRes)

    val endIconVisibility = if (selected || endIcon != null) View.VISIBLE else View.GONE
    label.endIconVisibility = endIconVisibility

    label.value = button.title
    label.subtitle = button.subtitle
    label.titleMaxLines = 1

    label.setTextColorRes(button.titleColorRes)
    label.setCaptionColorRes(button.subtitleColorRes)
}
