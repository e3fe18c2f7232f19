/*
 * Initial-value parser for the subscribe-for-events channel, which passes the JsonElement and
 * CallContext unchanged to parseSubscribeForEventsInitial.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class WebNotificationsServiceProxySubscribeForEventsResult1Initial1 : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseSubscribeForEventsInitial(element, context)
    }
}
