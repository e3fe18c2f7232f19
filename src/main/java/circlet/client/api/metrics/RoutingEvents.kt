/*
 * Declares routing events under one group. RoutingEvent adds no columns, so FromProfileToChat and
 * FromChatToProfile carry none of their own, while Navigate records a descriptor class name and a
 * NavigationTag.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object RoutingEvents : MetricsEventGroup("routing", "Events related to routing") {
    abstract class RoutingEvent(name: String, description: String) : MetricsEvent(RoutingEvents, name, description)

    object FromProfileToChat : RoutingEvent("profile-to-chat", "User navigated from profile to chat")
    object FromChatToProfile : RoutingEvent("chat-to-profile", "User navigated from chat to profile")

    object Navigate : RoutingEvent("navigation", "Navigate to another location"){
        init {
            classNameColumn("navigationDescriptor", "Descriptor name of the next location")
            // Each tag is stored as its value string.
            enumColumn<NavigationTag>("navigationTag", "Navigation Tag", true) { it.value }
        }
    }
}
