package circlet.m2.permissions

import circlet.platform.client.ApiDecorator
import runtime.RpcException

/**
 * Invalidates the cached permissions of a channel when an API call fails with an error whose message mentions the channel id.
 */
internal class ChatPermissionsFluxCacheDecorator(private val cache: ChatPermissionsFluxCache) : ApiDecorator {

    override suspend fun <T> decorateApiCall(block: suspend () -> T): T {
        try {
            return block()
        } catch (e: RpcException) {
            // Parses "(ID=abc123)" from the error text to get abc123. An id never passed to
            // getFlux has no key and is ignored.
            e.info.message?.let { message ->
                cache.idPattern.find(message)?.let { match ->
                    match.groupValues.getOrNull(1)?.let { id ->
                        cache.cacheKeys[id]?.let { key ->
                            cache.realCaches.getValues()
                                .find { it.cacheKey == key }
                                ?.invalidate()
                        }
                    }
                }
            }
            // The error is always rethrown; invalidation only runs alongside the failure and never
            // swallows it.
            throw e
        }
    }
}
