/*
 * Defines one routing-time event that records two long timings, the routing time and the UI ready
 * time. It also records the class name of the current descriptor and, as an optional column, the
 * class name of the previous one.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object RoutingTimeEvents : MetricsEventGroup("routing-time", "Routing time") {
    object RoutingTimeEvent : MetricsEvent(RoutingTimeEvents, "routing-time", "Routing time") {
        init {
            longColumn("routingTime", "Routing time")
            longColumn("uiReadyTime", "UI ready time")
            classNameColumn("descriptor", "Descriptor")
            classNameColumn("previousDescriptor", "Previous descriptor", isOptional = true)
        }
    }
}
