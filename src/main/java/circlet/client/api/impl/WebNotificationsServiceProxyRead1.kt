/*
 * Operator entry point for the read call, which builds a WebNotificationsServiceProxyReadResult1
 * for the proxy with a null id.
 */
package circlet.client.api.impl

internal class WebNotificationsServiceProxyRead1(
    private val proxy: WebNotificationsServiceProxy
) {
    suspend operator fun invoke() {
        WebNotificationsServiceProxyReadResult1(proxy, null)
        throw NullPointerException()
    }
}
