/*
 * Handles a long press on a dashboard widget by handing the cast widget to the adapter. The kind
 * codes differ from the click listener's: 0 is a favorite document, 1 a code review, anything else
 * a repository.
 */
package circlet.android.ui.projects.dashboard

import android.view.View

import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ProjectWidget

internal class WidgetLongClickListener(
    private val adapter: ProjectDashboardAdapter,
    private val widget: ProjectWidget,
    private val kind: Int
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        when (kind) {
            0 -> {
                adapter.onDocumentClick(widget as ProjectWidget.FavoriteDocument)
            }
            1 -> {
                adapter.onCodeReviewClick(widget as ProjectWidget.CodeReview)
            }
            else -> {
                adapter.onRepositoryClick(widget as ProjectWidget.FavoriteRepository)
            }
        }
        // Returning true consumes the long press.
        return true
    }
}
