/*
 * Operator entry point for the subscribe-for-events call, which builds a
 * WebNotificationsServiceProxySubscribeForEventsResult1 for the proxy with a null lifetime source.
 */
package circlet.client.api.impl

import circlet.platform.api.InitializedChannel

internal class WebNotificationsServiceProxySubscribeForEvents1(
    private val proxy: WebNotificationsServiceProxy
) {
    suspend operator fun invoke(): InitializedChannel<*, *> {
        WebNotificationsServiceProxySubscribeForEventsResult1(proxy, null)
        throw NullPointerException()
    }
}
