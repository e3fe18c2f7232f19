package circlet.client.api.impl

import circlet.client.api.TestConnectionResult

/**
 * Passes nulls for every argument, so the request carries empty "project" and "remote" objects and
 * no "repository".
 */
suspend fun RepositoryServiceProxy.`testRemoteConnection2`(): TestConnectionResult {
    return decorator.`decorate` {
        `testRemoteConnection2Result`(null, null, null)
    } as TestConnectionResult
}
