/*
 * Shows repository entries in a RecyclerView list, each row with the repository name and, when the
 * element carries a starred flag, a star toggle. Clicking a row passes its name, project key and
 * default branch to the callback given at construction. The star icon and the click area around it
 * each run the element's add or remove action, chosen by the current flag.
 */
package circlet.android.ui.repositories.repositorySelection

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.setImageTint
import circlet.android.ui.mr.codeReviewList.reviewParticipantSelection.ClickDispatcher
import circlet.android.ui.projects.projectSelection.BackgroundActionClickListener
import circlet.client.api.BranchInfo
import com.jetbrains.space.R

/**
 * ListAdapter diffs submitted lists through RepositorySelectionDiffCallback, so only rows whose
 * element changed are rebound.
 */
class RepositorySelectionAdapter(
    val onRepositorySelected: (name: String, projectKey: String, defaultBranch: BranchInfo?) -> Unit
) : ListAdapter<RepositorySelectionContract.RepositoryElement, RecyclerView.ViewHolder>(RepositorySelectionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type produces a Repository holder.
        return when (viewType) {
            else -> RepositorySelectionViewHolder.Repository(parent.context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position).apply {
            // The row listener is replaced on each bind, so a recycled holder reports the values
            // of the element now at its position; apply hands back the element itself.
            holder.itemView.setOnClickListener { onRepositorySelected(name, projectKey, defaultBranch) }
        }

        when (val viewHolder: RepositorySelectionViewHolder = holder as RepositorySelectionViewHolder) {
            is RepositorySelectionViewHolder.Repository -> {
                val binding = viewHolder.binding

                binding.nameText.text = item.name

                // A null starred value hides the star click area, and the icon setup below is then
                // skipped.
                binding.starredButtonClickArea.isVisible = item.starred != null

                item.starred?.let { starredRepository ->
                    binding.icon.apply {
                        setImageResource(if (starredRepository) R.drawable.ic_star_on_18 else R.drawable.ic_star_off_18)
                        setImageTint(if (starredRepository) R.color.text_primary else R.color.icon_tint)

                        isSelected = starredRepository
                        // Starred rows wire removeStar and unstarred rows wire addStar, so a click
                        // always toggles away from the state shown: with starred = true, the click
                        // runs removeStar.
                        setOnClickListener(
                            ClickDispatcher(
                                if (starredRepository) {
                                    item.removeStar
                                } else {
                                    item.addStar
                                }, 11, binding
                            )
                        )
                    }

                    binding.starredButtonClickArea.setOnClickListener(
                        BackgroundActionClickListener(
                            if (starredRepository) {
                                item.removeStar
                            } else {
                                item.addStar
                            }, 1
                        )
                    )
                }
            }
        }
    }
}
