/*
 * Since no two items are ever treated as the same item, DiffUtil never compares contents and
 * handles every update as a full replacement of rows.
 */
package circlet.android.ui.projects.dashboardSettings

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff callback for known [SettingsListItem]'s
 */
class ProjectWidgetSettingsDiffCallback : DiffUtil.ItemCallback<SettingsListItem>() {
    override fun areItemsTheSame(oldItem: SettingsListItem, newItem: SettingsListItem): Boolean = false
    override fun areContentsTheSame(oldItem: SettingsListItem, newItem: SettingsListItem): Boolean = true
}
