/*
 * Rows of the dashboard settings list: a header with a title and subtitle, or a widget with its
 * setting and icon.
 */
package circlet.android.ui.projects.dashboardSettings

import androidx.annotation.DrawableRes
import mobile.projects.ProjectsDashboardSettingsVM

sealed class SettingsListItem {

    data class Header(
        val title: String,
        val subtitle: String
    ) : SettingsListItem()

    /**
     * index is the row's position in the presenter's combined list, which counts the header row.
     */
    data class Widget(
        val settings: ProjectsDashboardSettingsVM.WidgetSetting,
        @DrawableRes val iconRes: Int,
        val index: Int
    ) : SettingsListItem()
}
