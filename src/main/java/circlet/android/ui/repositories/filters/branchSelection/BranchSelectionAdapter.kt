/*
 * Binds branch search results to clickable rows in a RecyclerView. ListAdapter diffs each
 * submitted list with BranchSelectionDiffCallback, and every row uses the same Branch view holder.
 * Tapping a row passes that row's BranchInfo to the onBranchSelected callback supplied by the
 * owner.
 */
package circlet.android.ui.repositories.filters.branchSelection

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import circlet.android.runtime.utils.getTintedDrawable
import circlet.client.api.BranchInfo
import circlet.client.api.getBranchDisplayName
import com.jetbrains.space.R

class BranchSelectionAdapter(
    internal val onBranchSelected: (BranchInfo) -> Unit
) : ListAdapter<BranchSelectionContract.BranchSearchResult, RecyclerView.ViewHolder>(BranchSelectionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BranchSelectionViewHolder.Branch(parent.context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context

        // The listener is set on every bind, so a recycled row reports the item it now shows
        // rather than one bound earlier.
        holder.itemView.setOnClickListener {
            onBranchSelected(item.info)
        }

        // The cast holds because onCreateViewHolder only creates Branch holders.
        with((holder as BranchSelectionViewHolder.Branch).binding) {
            // Selected rows get the pressed ripple as foreground and other rows get the text-input
            // ripple, matching the checkmark below.
            root.foreground = ContextCompat.getDrawable(
                context,
                if (item.selected) R.drawable.ripple_background_pressed else R.drawable.ripple_background_text_input
            )
            searchItemIcon.apply {
                setImageDrawable(
                    this.context.let { getTintedDrawable(it,
                        R.drawable.ic_dark_git_branch,
                        R.color.primary_text_default_material_dark
                    ) }
                )
                isVisible = true
            }

            subtitle.text = item.info.getBranchDisplayName()
            selectedItemCheckmark.isVisible = item.selected
        }
    }
}
