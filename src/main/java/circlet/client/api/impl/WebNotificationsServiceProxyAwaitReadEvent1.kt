/*
 * Operator entry point for the await-read-event call, which builds a
 * WebNotificationsServiceProxyAwaitReadEventResult1 for the proxy.
 */
package circlet.client.api.impl

import circlet.platform.api.InitializedChannel

internal class WebNotificationsServiceProxyAwaitReadEvent1(
    private val proxy: WebNotificationsServiceProxy
) {
    suspend operator fun invoke(): InitializedChannel<*, *> {
        // Both the lifetime source and the id are passed as null, so the request body later gets a
        // null id.
        WebNotificationsServiceProxyAwaitReadEventResult1(proxy, null, null)
        throw NullPointerException()
    }
}
