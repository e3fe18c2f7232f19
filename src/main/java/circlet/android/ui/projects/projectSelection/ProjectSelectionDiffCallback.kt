/*
 * Rows with the same projectId count as the same item, and a row is rebound only when its whole
 * ProjectElement differs by equality.
 */
package circlet.android.ui.projects.projectSelection

import androidx.recyclerview.widget.DiffUtil

class ProjectSelectionDiffCallback : DiffUtil.ItemCallback<ProjectSelectionContract.ProjectElement>() {
    override fun areItemsTheSame(
        oldItem: ProjectSelectionContract.ProjectElement,
        newItem: ProjectSelectionContract.ProjectElement
    ): Boolean = oldItem.element.projectId == newItem.element.projectId

    override fun areContentsTheSame(
        oldItem: ProjectSelectionContract.ProjectElement,
        newItem: ProjectSelectionContract.ProjectElement
    ): Boolean = oldItem == newItem
}
