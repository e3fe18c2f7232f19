/*
 * Shows absence reasons in a RecyclerView as a ListAdapter, using AbsenceReasonDiffCallback to
 * diff new lists against old ones. Each row is a Reason holder. Binding fills in the name, an icon
 * tinted by whether the record is archived, a selection mark and a click handler that passes the
 * item to onItemClick.
 */
package circlet.android.ui.absence

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import circlet.android.runtime.widgets.fonticon.createTintedDrawable
import circlet.android.ui.absence.AlterAbsenceContract.AbsenceReasonItem
import circlet.ui.CircletFontIconTypeface
import com.jetbrains.space.R

public class AbsenceReasonAdapter(val onItemClick: (AbsenceReasonItem) -> Unit) :
    ListAdapter<AbsenceReasonItem, AbsenceReasonViewHolder>(
        AbsenceReasonDiffCallback()
    ) {
    override fun onBindViewHolder(holder: AbsenceReasonViewHolder, position: Int) {
        val item = getItem(position)
        // This cast holds because onCreateViewHolder creates only Reason holders, whatever the
        // viewType.
        val reason = holder as AbsenceReasonViewHolder.Reason
        val context = reason.itemView.context
        val binding = reason.binding

        with(binding) {
            reasonName.text = item.record.name
            // The listener is set again on each bind, so a recycled row reports its current item
            // and not the one it showed before.
            root.setOnClickListener {
                onItemClick(item)
            }

            val record = item.record
            val isActive = !record.archived

            val colorRes = if (isActive) R.color.blue else R.color.black50
            val color = ContextCompat.getColor(context, colorRes)
            // An icon name that the font does not know falls back to the event icon, so the mark
            // is never left blank.
            val icon = CircletFontIconTypeface.findIcon(record.icon) ?: CircletFontIconTypeface.event
            val iconDrawable: Drawable = icon.createTintedDrawable(context, color)
            checkMark.setImageDrawable(iconDrawable)
            checkMark.tag = icon.name
            // Only selected rows get a foreground: the checked drawable for active reasons and the
            // unchecked one for archived reasons. Null clears any mark left over from a recycled
            // row.
            val markForeground = if (item.selected) {
                if (isActive) {
                    AppCompatResources.getDrawable(context, R.drawable.background_radio_checked)
                } else {
                    AppCompatResources.getDrawable(context, R.drawable.background_radio_unchecked)
                }
            } else {
                null
            }
            checkMarkContainer.foreground = markForeground
            checkMarkContainer.setBackgroundResource(if (isActive) R.drawable.item_dual_circle_accent_bordered else R.drawable.item_dual_circle_grey_bordered)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsenceReasonViewHolder {
        return AbsenceReasonViewHolder.Reason(parent.context)
    }
}
