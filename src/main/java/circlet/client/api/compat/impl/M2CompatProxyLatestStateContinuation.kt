/*
 * Builds a latest-state request from the proxy with no readers etag and no etags.
 */
package circlet.client.api.compat.impl

internal class M2CompatProxyLatestStateContinuation(
    private val proxy: M2CompatProxy
) {
    suspend operator fun invoke(): List<*> {
        M2CompatProxyLatestStateResult(proxy, null, null)
        throw NullPointerException()
    }

}
