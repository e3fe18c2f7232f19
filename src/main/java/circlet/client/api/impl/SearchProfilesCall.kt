/*
 * Runs SearchProfilesResultFunction with neither a query nor batchInfo through the proxy's
 * decorator, returning its batch of profile records.
 */
package circlet.client.api.impl

import runtime.batch.Batch

internal class SearchProfilesCall(private val proxy: FullTextSearchProxy) {
    suspend fun invokeSuspend(): Batch<ProfileRecord?> {
        return proxy.decorator.decorate(
            SearchProfilesResultFunction(
                proxy,
                query = null,
                batchInfo = null
            )::invoke
        )
    }
}
