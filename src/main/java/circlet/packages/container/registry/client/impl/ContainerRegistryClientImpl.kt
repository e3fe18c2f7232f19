/*
 * Implements ContainerRegistryClient by having catalog and repositories each invoke a private
 * function-typed property and return the flow it yields; bufferSize is not passed to either
 * property.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.RepositoryNamespace
import circlet.packages.container.registry.client.ContainerRegistryClient
import circlet.packages.container.registry.model.ContainerImageName
import circlet.packages.container.registry.model.ContainerPaginationFlow

internal class ContainerRegistryClientImpl : ContainerRegistryClient{
    override suspend fun catalog(bufferSize: Int): ContainerPaginationFlow<List<ContainerImageName>> = catalogLambda()

    override suspend fun repositories(bufferSize: Int): ContainerPaginationFlow<List<ContainerImageName>> = repositoriesLambda()

    override fun namespace(containerImageName: ContainerImageName): RepositoryNamespace {
        TODO("Not yet implemented")
    }

    /**
     * Property initializers run at construction, so both lambdas are set before any method can be
     * called, even though they are declared below their users.
     */
    private val repositoriesLambda: () -> ContainerPaginationFlow<List<ContainerImageName>> = {
        throw NullPointerException()
    }

    private val catalogLambda: () -> ContainerPaginationFlow<List<ContainerImageName>> = {
        throw NullPointerException()
    }
}
