/*
 * Describes which projects a dashboard covers: all of them, the starred ones, none, one referenced
 * project, or a list of referenced projects.
 */
package circlet.mobile

import circlet.client.api.PR_Project
import circlet.platform.api.Ref

sealed class DashboardWidgetProjectsScope {
    object All : DashboardWidgetProjectsScope()
    object Favorites : DashboardWidgetProjectsScope()
    object NoProject : DashboardWidgetProjectsScope()
    data class Single(val projectRef: Ref<PR_Project>) : DashboardWidgetProjectsScope()
    data class Group(val projectsRefs: List<Ref<PR_Project>>) : DashboardWidgetProjectsScope()
}
