package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

/**
 * Every event below uses ttl 24, and the column setup for each one sits in its companion init,
 * which runs once when the class is first loaded.
 */
object DashboardMetrics : MetricsEventGroup(
    groupId = "dashboard",
    description = "Usage metrics for customizable dashboard layout"
) {
    class ActivateCustomization : MetricsEvent(
        metricsGroup = DashboardMetrics,
        eventId = "activate-dashboard-customization",
        description = "User activated customization",
        ttl = 24
    ) {
        companion object {
            init {
                // No columns are added; creating the instance is enough to declare the event.
                ActivateCustomization()
            }
        }
    }

    class AddDashboardWidget : MetricsEvent(
        metricsGroup = DashboardMetrics,
        eventId = "add-dashboard-widget",
        description = "User added widget to a dashboard",
        ttl = 24
    ) {
        companion object {
            init {
                // Adding and deleting a widget share one widgetId column through addWidgetIdField,
                // so both events record widget IDs under the same name and pattern.
                AddDashboardWidget().apply {
                    addWidgetIdField()
                }
            }
        }
    }

    class DeleteDashboardWidget : MetricsEvent(
        metricsGroup = DashboardMetrics,
        eventId = "delete-dashboard-widget",
        description = "User deleted widget from a dashboard",
        ttl = 24
    ) {
        companion object {
            init {
                DeleteDashboardWidget().apply {
                    addWidgetIdField()
                }
            }
        }
    }

    class ReorderDashboardItems : MetricsEvent(
        metricsGroup = DashboardMetrics,
        eventId = "reorder-dashboard-items",
        description = "User reordered dashboard widgets",
        ttl = 24
    ) {
        companion object {
            init {
                ReorderDashboardItems()
            }
        }
    }

    class ResetDashboard : MetricsEvent(
        metricsGroup = DashboardMetrics,
        eventId = "reset-dashboard-state",
        description = "User reset dashboard state to default",
        ttl = 24
    ) {
        companion object {
            init {
                ResetDashboard()
            }
        }
    }

    /**
     * Only the toggle itself is recorded, with no widget ID and no visibility state.
     */
    class ToggleDashboardWidget : MetricsEvent(
        metricsGroup = DashboardMetrics,
        eventId = "toggle-dashboard-widget",
        description = "User toggled widget visibility",
        ttl = 24
    ) {
        companion object {
            init {
                ToggleDashboardWidget()
            }
        }
    }
}
