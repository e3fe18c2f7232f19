/*
 * Runs testRemoteConnection with all four arguments null, by building the call descriptor and
 * letting the proxy's decorator carry it out.
 */
package circlet.client.api.impl

import circlet.client.api.TestConnectionResult

class RepositoryServiceProxyTestRemoteConnection(
    private val proxy: RepositoryServiceProxy
) {
    suspend operator fun invoke(): TestConnectionResult {
        val descriptor = RepositoryServiceProxyTestRemoteConnectionResult(
            this.proxy,
            null,
            null,
            null,
            null
        )
        // A decorator result of any other type makes this cast throw.
        return proxy.decorator.decorate(descriptor) as TestConnectionResult
    }
}
