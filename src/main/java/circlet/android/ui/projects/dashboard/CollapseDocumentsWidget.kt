package circlet.android.ui.projects.dashboard

import androidx.profileinstaller.CommonHelpers
import circlet.android.app.AppSettings

/**
 * Persists a collapsed documents widget by writing true to its collapsed flag.
 */
internal suspend fun collapseDocumentsWidget(presenter: ProjectDashboardPresenter) {
    // Stores the collapsed state of the documents widget
    CommonHelpers.putBooleanPref(AppSettings.sharedPrefs, "documentsWidgetCollapsed", true)
    ProjectDashboardPresenter.logger.info("Collapse documents widget")
}
