/*
 * Turns a tap on a dashboard widget into one adapter call, choosing the widget subtype by the kind
 * code given at construction. Each branch casts the held widget to the subtype that kind implies,
 * so a mismatched pair throws ClassCastException on click.
 */
package circlet.android.ui.projects.dashboard

import android.view.View

import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ProjectWidget

// kind: 0 = unresolved issues, 1 = favorite document, anything else = favorite repository
internal class WidgetClickListener(
    private val adapter: ProjectDashboardAdapter,
    private val widget: ProjectWidget,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val widget = widget as ProjectWidget.UnresolvedIssues
                adapter.onKeyClick(widget.projectId)
            }
            1 -> {
                val widget = widget as ProjectWidget.FavoriteDocument

                // Same arguments as the adapter's own document click: body id, current name, url.
                adapter.onDocumentOpen(
                    widget.bodyId,
                    widget.name.currentValue,
                    widget.url,
                    widget.projectKeyId,
                    widget.type
                )
            }
            else -> {
                // The bare cast smart-casts widget for the next line; onLinkClick gets the project
                // key and the repository name.
                widget as ProjectWidget.FavoriteRepository
                adapter.onLinkClick(widget.projectKey, widget.repositoryName)
            }
        }
    }
}
