/*
 * Client-side ContainerRepository whose blobs, manifests, referrers and tags are each held in a
 * lazy delegate, so no value is built at construction and each initializer runs only on first
 * access.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.ContainerRepository
import circlet.packages.container.registry.RepositoryBlobs

class ClientContainerRepository : ContainerRepository {

    override val blobs: RepositoryBlobs by lazy {
        TODO("Not yet implemented")
    }

    private val manifests: Any by lazy {
        TODO("Not yet implemented")
    }

    private val referrers: Any by lazy {
        TODO("Not yet implemented")
    }

    private val tags: Any by lazy {
        TODO("Not yet implemented")
    }
}
