/*
 * Defines four calendar UI usage events, all grouped under CalendarMetrics. Each event class has a
 * companion init that builds one instance and, through apply, adds its columns and enum properties
 * by calling MetricsEvent builders on that instance. The init runs once per class, when its
 * companion is first initialized, so an event's column setup happens on first use of that class.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

/**
 * Every event class below names this object as its group, so all of them report under the
 * "calendar-ui" group id.
 */
object CalendarMetrics : MetricsEventGroup(
    name = "calendar-ui",
    description = "Usage metrics for calendar user interface"
) {
    class ActivateCalendarView : MetricsEvent(
        group = CalendarMetrics,
        name = "calendar-view-activate",
        description = "User activated calendar view"
    ) {
        companion object {
            init {
                ActivateCalendarView().apply {
                    // The view is reported by constant name through the conversion, so
                    // CalendarViewOption.MONTH becomes "MONTH"; optional is false for this
                    // property.
                    enumProperty(
                        type = CalendarViewOption::class,
                        name = "viewSetting",
                        description = "Activated calendar view",
                        optional = false,
                        conversion = CalendarViewOption::name
                    )
                }
            }
        }
    }

    class AddCustomCalendar : MetricsEvent(
        group = CalendarMetrics,
        name = "calendar-view-add-calendar",
        description = "New calendar added"
    ) {
        companion object {
            init {
                AddCustomCalendar().apply {
                    // The external flag is the only column in this file given a default, true; the
                    // private column has none.
                    booleanColumn(
                        name = "external",
                        description = "Calendar is external",
                        defaultValue = true,
                    )
                    booleanColumn(
                        name = "private",
                        description = "Calendar is private",
                    )
                    // The source kind is reported as the CalendarExtSourceKind constant name, for
                    // example GOOGLE_ICS.
                    enumProperty(
                        type = CalendarExtSourceKind::class,
                        name = "externalSourceKind",
                        description = "Type of external source",
                        optional = false,
                        conversion = CalendarExtSourceKind::name
                    )
                }
            }
        }
    }

    class CreateEventFromCalendarView : MetricsEvent(
        group = CalendarMetrics,
        name = "calendar-view-create-event",
        description = "User created a calendar event"
    ) {
        companion object {
            init {
                CreateEventFromCalendarView().apply {
                    booleanColumn(
                        name = "fromEmptyDay",
                        description = "Created from a day without a schedule"
                    )
                    // Uses the same viewSetting name, type and conversion as ActivateCalendarView,
                    // so both events report the view the same way.
                    enumProperty(
                        type = CalendarViewOption::class,
                        name = "viewSetting",
                        description = "Activated calendar view",
                        optional = false,
                        conversion = CalendarViewOption::name
                    )
                }
            }
        }
    }

    class OpenCalDavDialog : MetricsEvent(
        group = CalendarMetrics,
        name = "calendar-caldav-dialog",
        description = "User opened CalDAV dialog"
    ) {
        companion object {
            init {
                // Built with no columns, so this event carries only its group, name and
                // description.
                OpenCalDavDialog()
            }
        }
    }
}
