/*
 * Registers the project dashboard metrics group and its four events: turning on customization,
 * toggling a widget's visibility, reordering widgets and resetting to the default state. Each
 * event object names this group in its MetricsEvent constructor and adds the project id column in
 * its init block, so every record in the group says which project it came from.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.addProjectIdColumn

object ProjectDashboardMetrics : MetricsEventGroup(name = "project-dashboard",
    description = "Usage metrics for project customizable dashboard layout") {

    object ActivateCustomization : MetricsEvent(ProjectDashboardMetrics, "activate-project-dashboard-customization",
        "User activated customization for project") {
        init {
            addProjectIdColumn()
        }
    }

    object ToggleDashboardWidget : MetricsEvent(ProjectDashboardMetrics, "toggle-project-dashboard-widget",
        "User toggled widget visibility") {
        init {
            addProjectIdColumn()
        }
    }

    object ReorderDashboardItems : MetricsEvent(ProjectDashboardMetrics, "reorder-project-dashboard-items",
        "User reordered dashboard widgets") {
        init {
            addProjectIdColumn()
        }
    }

    object ResetDashboard : MetricsEvent(ProjectDashboardMetrics, "reset-project-dashboard-state",
        "User reset dashboard state to default") {
        init {
            addProjectIdColumn()
        }
    }
}
