/*
 * Defines six dashboard usage events in the DashboardMetrics group. Four of them add no columns,
 * so their companion init only constructs an instance. The add and delete widget events both call
 * the shared addWidgetIdField extension, so they record the same widgetId column.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

/**
 * The column setup for each event below sits in its companion init, which runs once when the
 * class is first loaded.
 */
object DashboardMetrics : MetricsEventGroup(
    name = "dashboard",
    description = "Usage metrics for customizable dashboard layout"
) {
    class ActivateCustomization : MetricsEvent(
        group = DashboardMetrics,
        name = "activate-dashboard-customization",
        description = "User activated customization"
    ) {
        companion object {
            init {
                // No columns are added; only the event itself is built.
                ActivateCustomization()
            }
        }
    }

    class AddDashboardWidget : MetricsEvent(
        group = DashboardMetrics,
        name = "add-dashboard-widget",
        description = "User added widget to a dashboard"
    ) {
        companion object {
            init {
                AddDashboardWidget().apply {
                    // Shared with DeleteDashboardWidget, which keeps the widgetId column name,
                    // description and pattern identical for both events.
                    addWidgetIdField()
                }
            }
        }
    }

    class DeleteDashboardWidget : MetricsEvent(
        group = DashboardMetrics,
        name = "delete-dashboard-widget",
        description = "User deleted widget from a dashboard"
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
        group = DashboardMetrics,
        name = "reorder-dashboard-items",
        description = "User reordered dashboard widgets"
    ) {
        companion object {
            init {
                // Reordering adds no columns, so no widget ids are attached to this event.
                ReorderDashboardItems()
            }
        }
    }

    class ResetDashboard : MetricsEvent(
        group = DashboardMetrics,
        name = "reset-dashboard-state",
        description = "User reset dashboard state to default"
    ) {
        companion object {
            init {
                // Constructed bare, with no columns.
                ResetDashboard()
            }
        }
    }

    class ToggleDashboardWidget : MetricsEvent(
        group = DashboardMetrics,
        name = "toggle-dashboard-widget",
        description = "User toggled widget visibility"
    ) {
        companion object {
            init {
                // Visibility toggles add no widgetId column, unlike the add and delete events.
                ToggleDashboardWidget()
            }
        }
    }
}
