/*
 * Initial-value parser for the await-read-event channel, which reads the received JsonElement as a
 * boolean through JsonRequestWrapper.getBooleanValue.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class WebNotificationsServiceProxyAwaitReadEventResult1Initial1 : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return JsonRequestWrapper.getBooleanValue(element)
    }
}
