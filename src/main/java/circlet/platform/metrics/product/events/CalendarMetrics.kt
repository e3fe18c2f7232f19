package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

/**
 * Every event class below names this object as its metricsGroup, so all of them report under the
 * "calendar-ui" group id.
 */
object CalendarMetrics : MetricsEventGroup(
    groupId = "calendar-ui",
    description = "Usage metrics for calendar user interface"
) {
    class ActivateCalendarView : MetricsEvent(
        metricsGroup = CalendarMetrics,
        eventId = "calendar-view-activate",
        description = "User activated calendar view",
        ttl = 24
    ) {
        /**
         * The companion init runs once, when the class is first loaded, and builds a throwaway
         * instance whose only purpose is to declare the event's columns.
         */
        companion object {
            init {
                ActivateCalendarView().apply {
                    // The column records the constant's name, so renaming a CalendarViewOption
                    // constant changes the logged value.
                    enumColumn(
                        enumClass = CalendarViewOption::class,
                        name = "viewSetting",
                        description = "Activated calendar view",
                        nullable = false,
                        property = CalendarViewOption::name
                    )
                }
            }
        }
    }

    /**
     * The "external" column defaults to true, while "private" declares no default.
     */
    class AddCustomCalendar : MetricsEvent(
        metricsGroup = CalendarMetrics,
        eventId = "calendar-view-add-calendar",
        description = "New calendar added",
        ttl = 24
    ) {
        companion object {
            init {
                AddCustomCalendar().apply {
                    booleanColumn(
                        name = "external",
                        description = "Calendar is external",
                        defaultValue = true,
                    )
                    booleanColumn(
                        name = "private",
                        description = "Calendar is private",
                    )
                    // externalSourceKind is not nullable, so an event for a calendar with no
                    // external source should record NONE rather than leave the column empty.
                    enumColumn(
                        enumClass = CalendarExtSourceKind::class,
                        name = "externalSourceKind",
                        description = "Type of external source",
                        nullable = false,
                        property = CalendarExtSourceKind::name
                    )
                }
            }
        }
    }

    class CreateEventFromCalendarView : MetricsEvent(
        metricsGroup = CalendarMetrics,
        eventId = "calendar-view-create-event",
        description = "User created a calendar event",
        ttl = 24
    ) {
        companion object {
            init {
                CreateEventFromCalendarView().apply {
                    booleanColumn(
                        name = "fromEmptyDay",
                        description = "Created from a day without a schedule"
                    )
                    // This repeats the viewSetting column of ActivateCalendarView with the same
                    // name, enum and description, so the two events can be read side by side.
                    enumColumn(
                        enumClass = CalendarViewOption::class,
                        name = "viewSetting",
                        description = "Activated calendar view",
                        nullable = false,
                        property = CalendarViewOption::name
                    )
                }
            }
        }
    }

    class OpenCalDavDialog : MetricsEvent(
        metricsGroup = CalendarMetrics,
        eventId = "calendar-caldav-dialog",
        description = "User opened CalDAV dialog",
        ttl = 24
    ) {
        /**
         * This event declares no columns, so the companion only creates an instance and adds
         * nothing to it.
         */
        companion object {
            init {
                OpenCalDavDialog()
            }
        }
    }
}
