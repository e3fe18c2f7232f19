/*
 * Packet handler for the await-read-event channel; each time it is called, it first creates a call
 * context from the proxy's ApiService.
 */
package circlet.client.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.createCallContext

internal class WebNotificationsServiceProxyAwaitReadEventResult1Channel1(
    private val proxy: WebNotificationsServiceProxy
) : suspend (Packet) -> Any? {
    override suspend fun invoke(packet: Packet): Any? {
        createCallContext(proxy.service)
        throw NullPointerException()
    }
}
