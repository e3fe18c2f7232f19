package circlet.android.ui.projects.dashboard

import androidx.profileinstaller.d_2
import circlet.android.app.AppSettings

/**
 * Persists an expanded documents widget by writing false to its collapsed flag.
 */
internal suspend fun expandDocumentsWidget(presenter: ProjectDashboardPresenter) {
    // Stores the collapsed state of the documents widget
    d_2.y(AppSettings.sharedPrefs, "documentsWidgetCollapsed", false)
    ProjectDashboardPresenter.logger.info("Expand documents widget")
}
