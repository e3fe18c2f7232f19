/*
 * Wraps a project key and a list of repository names in a reorder request and runs it through the
 * proxy decorator.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey

internal class ReorderRepositories(private val proxy: RepositoryServiceProxy, private val key: ProjectKey?, private val repositories: List<String>) {
    suspend operator fun invoke(): Unit = proxy.decorator.decorate(ReorderRepositoriesResult(proxy, key, repositories))
}
