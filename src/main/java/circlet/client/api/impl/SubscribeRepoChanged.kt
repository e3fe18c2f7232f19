/*
 * Entry point for subscribing to repository changes: each call wraps a new
 * SubscribeRepoChangedResult's invoke in the proxy's decorator and returns the resulting flow of
 * Unit events, with the key argument becoming the request's project.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import kotlinx.coroutines.flow.Flow
import libraries.coroutines.extra.LifetimeSource

internal class SubscribeRepoChanged(
    private val proxy: CodeViewServiceProxy
) {
    suspend operator fun invoke(
        lifetime: LifetimeSource,
        repository: String,
        query: String?,
        key: ProjectKey?
    ): Flow<Unit> {
        @Suppress("UNCHECKED_CAST")
        return proxy.decorator.decorate(
            SubscribeRepoChangedResult(
                proxy,
                lifetime,
                repository,
                query,
                key
            )::invoke
        )
    }
}
