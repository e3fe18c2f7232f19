package circlet.android.ui.projects.dashboard

import androidx.profileinstaller.CommonHelpers
import circlet.android.app.AppSettings

/**
 * Persists an expanded documents widget by writing false to its collapsed flag.
 */
internal suspend fun expandDocumentsWidget(presenter: ProjectDashboardPresenter) {
    // Stores the collapsed state of the documents widget
    CommonHelpers.putBooleanPref(AppSettings.sharedPrefs, "documentsWidgetCollapsed", false)
    ProjectDashboardPresenter.logger.info("Expand documents widget")
}
