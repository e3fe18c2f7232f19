/*
 * Calls the proxy's getFileHistory with all three arguments null and returns its result.
 */
package circlet.client.api.impl

internal class ParseHeadPrefixContinuation(val proxy: CodeViewServiceProxy) : suspend () -> Unit? {
    override suspend fun invoke(): Unit? {
        return proxy.getFileHistory(null, null, null)
    }
}
