/*
 * Builds an import request from the proxy with suppressNotifications false and no channel or
 * messages.
 */
package circlet.client.api.compat.impl

internal class M2CompatProxyImportMessagesContinuation(
    private val proxy: M2CompatProxy
) {
    suspend operator fun invoke(): Unit {
        M2CompatProxyImportMessagesResult(proxy, false, null, null)
        throw NullPointerException()
    }

}
