package circlet.android.ui.projects.dashboard

import androidx.profileinstaller.d_2
import circlet.android.app.AppSettings

/**
 * Persists a collapsed boards widget under the same key that expanding clears.
 */
internal suspend fun collapseBoardsWidget(presenter: ProjectDashboardPresenter) {
    // Stores the collapsed state of the boards widget
    d_2.y(AppSettings.sharedPrefs, "boardsWidgetCollapsed", true)
    ProjectDashboardPresenter.logger.info("Collapse boards widget")
}
