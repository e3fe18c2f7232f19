/*
 * Shows projects as selectable rows in a RecyclerView, diffed by ProjectSelectionDiffCallback.
 * Every row uses the single Project view holder. Each bind ends the holder's previous lifetime and
 * attaches a new nested one for the image load. It also wires row clicks to onSelect and the star
 * control to the element's add or remove action.
 */
package circlet.android.ui.projects.projectSelection

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.setImageTint
import circlet.android.ui.issue.IssueViewUtils
import circlet.android.ui.projects.projectSelection.ProjectSelectionContract.ProjectElement
import com.jetbrains.space.R
import libraries.coroutines.extra.makeNested

class ProjectSelectionAdapter(val onSelect: (ProjectElement) -> Unit) :
    ListAdapter<ProjectElement, RecyclerView.ViewHolder>(ProjectSelectionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ProjectSelectionViewHolder.Project(parent.context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProjectSelectionViewHolder).lifetime?.terminate()
        val projectElement = getItem(position)
        holder.itemView.setOnClickListener {
            onSelect(projectElement)
        }
        holder as ProjectSelectionViewHolder.Project
        // Stored on the holder so that the next bind can terminate it.
        holder.lifetime = projectElement.lifetime.makeNested()
        holder.binding.apply {
            // Set on every bind because views are reused, and a stale highlight would otherwise
            // remain.
            val drawableId = if (projectElement.previouslySelected) {
                R.drawable.project_selection_item_selected_bg
            } else {
                R.drawable.view_foreground
            }
            itemContainer.foreground = ContextCompat.getDrawable(holder.itemView.context, drawableId)
            projectName.text = projectElement.element.name
            with(IssueViewUtils) { icon.loadProjectImage(
                projectElement.element,
                holder.lifetime!!,
                projectElement.imageLoader
            ) }
            // A null starred value hides the control. True shows the filled star and wires
            // removeStar, while false shows the outline and wires addStar. The button and its
            // click area run the same action.
            projectElement.starred?.let { isStarred ->
                starredButtonClickArea.visibility = View.VISIBLE
                val starredStateDrawable = if(isStarred) R.drawable.ic_star else R.drawable.ic_star_outline
                starredButton.setImageResource(starredStateDrawable)
                val starredStateColor = if(isStarred) R.color.star_color else R.color.default_star_color
                starredButton.setImageTint(starredStateColor)
                starredButton.isSelected = isStarred
                val towerAction = if (isStarred) projectElement.removeStar else projectElement.addStar
                starredButton.setOnClickListener { towerAction() }
                starredButtonClickArea.setOnClickListener { towerAction()}
            } ?: run {
                // Set explicitly because a reused view may still be VISIBLE from an earlier
                // starred row.
                starredButtonClickArea.visibility = View.GONE
            }
        }

    }
}
