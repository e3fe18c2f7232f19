/*
 * Binds repository elements to rows of a selection list, using the diff callback so that a
 * submitted list updates only the rows that changed. A tap on a row passes that row's name and
 * project key to the onSelect callback supplied by the owner.
 */
package circlet.android.ui.mr.codeReviewList.repositorySelection

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.repositories.repositorySelection.RepositorySelectionContract.RepositoryElement
import com.jetbrains.space.R

class RepositorySelectionFilterAdapter(val onSelect: (String, String) -> Unit) : ListAdapter<RepositoryElement, RepositorySelectionViewHolder>(RepositorySelectionDiffCallback()) {

    override fun onBindViewHolder(holder: RepositorySelectionViewHolder, position: Int) {
        val item = getItem(position)

        // The lambda captures the item bound at this position, so a recycled holder reports the
        // item it currently shows.
        holder.itemView.setSingleClickListener { onSelect.invoke(item.name, item.projectKey) }

        // Assigning the when to a value makes the compiler require a branch for every subclass of
        // the sealed holder.
        @Suppress("UNUSED_VARIABLE") val exhaustive = when (holder) {
            is RepositorySelectionViewHolder.Repository -> {
                with(holder.binding) {
                    nameText.text = item.name
                    starredButtonClickArea.isVisible = false
                    // A selected row gets the highlighted ripple as its foreground, and any other
                    // row gets the plain one.
                    container.foreground = ContextCompat.getDrawable(holder.itemView.context, if (item.selected) R.drawable.rectangle_ripple_selected else R.drawable.rectangle_ripple)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RepositorySelectionViewHolder {
        return RepositorySelectionViewHolder.Repository(parent.context)
    }
}
