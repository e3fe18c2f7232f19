package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

/**
 * Declares group "time-tracking", yet the event below registers under IssueEvents.
 */
object TimeTrackingEvents : MetricsEventGroup("time-tracking", "TimeTracking Events") {

    /**
     * No columns are added, so this event carries no identifiers.
     */
    object TimeTrackingCardStopTimer : MetricsEvent(
        group = IssueEvents,
        name = "card-stop-timer",
        description = "Time Tracking Stopped from card",
    )
}
