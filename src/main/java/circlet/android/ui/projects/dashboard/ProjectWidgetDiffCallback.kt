/*
 * Tells DiffUtil that dashboard widgets with equal ids are the same item, and whether their
 * contents changed, with a special case for favorite repositories.
 */
package circlet.android.ui.projects.dashboard

import androidx.recyclerview.widget.DiffUtil
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ProjectWidget

class ProjectWidgetDiffCallback : DiffUtil.ItemCallback<ProjectWidget>() {
    override fun areContentsTheSame(oldItem: ProjectWidget, newItem: ProjectWidget): Boolean {
        // A favorite repository without additional info counts as unchanged when its id matches
        if (oldItem is ProjectWidget.FavoriteRepository && newItem is ProjectWidget.FavoriteRepository) {
            // For example, if the old widget has additional info, the new one has null and the ids
            // match, this returns true even though the objects differ.
            if (oldItem.id == newItem.id && newItem.additionalInfo == null) {
                return true
            }
        }

        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: ProjectWidget, newItem: ProjectWidget): Boolean =
        oldItem.id == newItem.id
}
