package circlet.android.ui.projects.dashboard

import androidx.profileinstaller.CommonHelpers
import circlet.android.app.AppSettings

/**
 * Persists a collapsed boards widget under the same key that expanding clears.
 */
internal suspend fun collapseBoardsWidget(presenter: ProjectDashboardPresenter) {
    // Stores the collapsed state of the boards widget
    CommonHelpers.putBooleanPref(AppSettings.sharedPrefs, "boardsWidgetCollapsed", true)
    ProjectDashboardPresenter.logger.info("Collapse boards widget")
}
