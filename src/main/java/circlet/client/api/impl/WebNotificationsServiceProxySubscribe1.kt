/*
 * Operator entry point for the subscribe call, which builds a
 * WebNotificationsServiceProxySubscribeResult1 for the proxy with no lifetime source.
 */
package circlet.client.api.impl

import circlet.platform.api.InitializedChannel

internal class WebNotificationsServiceProxySubscribe1(
    private val proxy: WebNotificationsServiceProxy
) {
    suspend operator fun invoke(): InitializedChannel<*, *> {
        WebNotificationsServiceProxySubscribeResult1(proxy, null)
        throw NullPointerException()
    }
}
