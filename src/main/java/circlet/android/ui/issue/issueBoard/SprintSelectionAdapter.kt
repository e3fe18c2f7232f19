/*
 * Shows sprints as rows in a RecyclerView list adapter, diffed by SprintSelectionDiffCallback.
 * Each bind ends the lifetime left by the row's previous binding and nests a new one under the
 * element's lifetime. It then styles the row for previous selection, closed state and current
 * sprint, and forwards clicks to onItemClick. onCreateViewHolder always builds a Sprint holder, so
 * the casts in binding hold.
 */
package circlet.android.ui.issue.issueBoard

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.widgets.setTextColorRes
import com.jetbrains.space.R
import libraries.coroutines.extra.makeNested

class SprintSelectionAdapter(
    internal val onItemClick: (SprintSelectionContract.SprintElement) -> Unit,
) : ListAdapter<SprintSelectionContract.SprintElement, RecyclerView.ViewHolder>(SprintSelectionDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SprintSelectionViewHolder).lifetime?.terminate()
        val element = getItem(position)

        // Captures this element, so a rebind replaces the listener with one for the new element.
        holder.itemView.setOnClickListener {
            onItemClick(element)
        }
        (holder as SprintSelectionViewHolder.Sprint).apply {
            holder.lifetime = element.lifetime.makeNested()

            binding.root.foreground = ContextCompat.getDrawable(
                holder.itemView.context,
                if (element.previouslySelected) R.drawable.border_background else R.drawable.cell_background
            )

            // Hides the parts of the row layout that sprint rows do not use.
            binding.searchItemIcon.isGone = true
            binding.searchItemProfile.isGone = true
            binding.selectedItemCheckbox.isGone = true

            binding.subtitle.text = "${element.sprintName}, ${element.sprintDates}"
            binding.selectedItemCheckmark.isVisible = element.previouslySelected
            binding.subtitle.setTextColorRes(
                if (element.closed) R.color.basic_header_text_color else R.color.body_text_color
            )
            // The title is only the "current" label, shown just for the current sprint.
            binding.title.run {
                text = resources.getString(R.string.current)
                isVisible = element.current
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SprintSelectionViewHolder.Sprint(parent.context)
}
