/*
 * Runs a rename request through the proxy's decorator with every argument null.
 */
package circlet.client.api.impl

internal class RenameRepository(private val proxy: RepositoryServiceProxy) {
    suspend operator fun invoke(): Unit = proxy.decorator.decorate(RenameRepositoryResult(proxy, null, null, null))
}
