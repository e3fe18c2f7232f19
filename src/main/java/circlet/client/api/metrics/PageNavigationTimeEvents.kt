/*
 * Declares a single page-navigation-time event that records several timing figures as long
 * columns, plus a background flag, the connection type and a descriptor class name.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object PageNavigationTimeEvents : MetricsEventGroup("page-navigation-time", "Page navigation time") {

    enum class ConnectionType(val value: String) {
        SLOW_2G("slow-2g"),
        C2G("2g"),
        C3G("3g"),
        C4G("4g"),
        UNKNOWN("unknown");

        companion object
    }

    object PageNavigationTimeEvent : MetricsEvent(PageNavigationTimeEvents, "page-navigation-time", "Page navigation time") {
        init {
            longColumn("pageLoad", "Page load")
            longColumn("connectTime", "Connect time")
            longColumn("renderTime", "Render time")
            longColumn("startTime", "Start time")
            longColumn("duration", "Duration")
            longColumn("domInteractive", "DOM interactive")
            booleanColumn("background", "Background")
            // The lambda records value rather than name, so SLOW_2G is stored as slow-2g and C3G
            // as 3g; UNKNOWN becomes unknown.
            enumColumn<ConnectionType>("connection", "Connection") { it.value }
            classNameColumn("descriptor", "Descriptor")
        }
    }
}
