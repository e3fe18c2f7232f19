/*
 * Declares the time-tracking metrics group with a single event.
 */
package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

/**
 * Declares group "time-tracking"; the event below registers under it.
 */
object TimeTrackingEvents : MetricsEventGroup("time-tracking", "TimeTracking Events") {

    /**
     * Has no init block, so unlike the other events in these files it attaches no columns of its
     * own.
     */
    object TimeTrackingCardStopTimer : MetricsEvent(
        group = TimeTrackingEvents,
        name = "card-stop-timer",
        description = "Time Tracking Stopped from card",
    )
}
