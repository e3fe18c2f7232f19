/*
 * Builds a load request from the proxy with no channel, start point or direction, and limit 0.
 */
package circlet.client.api.compat.impl

internal class M2CompatProxyLoadContinuation(
    private val proxy: M2CompatProxy
) {
    suspend operator fun invoke(): List<*> {
        M2CompatProxyLoadResult(proxy, null, null, 0, null)
        throw NullPointerException()
    }

}
