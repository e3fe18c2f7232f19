/*
 * Two kinds of update a widget can send through its update signals.
 */
package circlet.mobile

sealed class DashboardWidgetUpdateSignal {
    object All : DashboardWidgetUpdateSignal()
    object Widget : DashboardWidgetUpdateSignal()
}
