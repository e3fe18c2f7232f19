/*
 * Shows an issue's checklists as a strip of joined chips with a checklist icon. The close icon is
 * wired once per holder and reports the checklist at the holder's current position through
 * onChecklistClick. Each bind sets the checklist name, the corner shape for the chip's place in
 * the list and the close button state from highlighted.
 */
package circlet.android.ui.issue

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.jetbrains.space.R

class IssueChecklistsAdapter(
    internal val onChecklistClick: (EditIssueContract.Checklist) -> Unit
) : ListAdapter<EditIssueContract.Checklist, RecyclerView.ViewHolder>(IssueChecklistsDiffCallback()) {

    var highlighted = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val holder = IssueChecklistViewHolder.Checklist(context)
        with(holder.binding.secondChip as Chip) {
            setChipIconResource(R.drawable.ic_checklist)
            setOnCloseIconClickListener {
                val position = holder.bindingAdapterPosition
                // The position is read when the icon is tapped, not captured here, since the
                // holder is later bound to other items; NO_POSITION taps are ignored.
                if (position != RecyclerView.NO_POSITION) onChecklistClick(getItem(position))
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder as IssueChecklistViewHolder.Checklist) {
            with(holder.binding.secondChip) {
                text = item.checklist.name
                // With two chips, position 0 gets the first corner pattern and position 1 the
                // mirrored one. A lone chip is rounded on all corners, and middle chips are
                // square.
                if (itemCount <= 1) {
                    setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
                } else if (position == 0 && itemCount > 1) {
                    setCornerRadii(0F, cornerRadius, cornerRadius, 0F)
                } else if (position == itemCount - 1) {
                    setCornerRadii(cornerRadius, 0F, 0F, cornerRadius)
                } else {
                    setCornerRadii(0F, 0F, 0F, 0F)
                }
                updateCloseButton(highlighted)
            }
        }
    }
}
