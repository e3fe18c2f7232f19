package circlet.android.ui.projects.dashboard

import androidx.profileinstaller.CommonHelpers
import circlet.android.app.AppSettings

/**
 * Persists an expanded (not collapsed) boards widget, then logs the change.
 */
internal suspend fun expandBoardsWidget(presenter: ProjectDashboardPresenter) {
    // Stores the collapsed state of the boards widget
    CommonHelpers.putBooleanPref(AppSettings.sharedPrefs, "boardsWidgetCollapsed", false)
    ProjectDashboardPresenter.logger.info("Expand boards widget")
}
