/*
 * Runs SearchFieldsResultFunction with no entity key through the proxy's decorator.
 */
package circlet.client.api.impl

internal class SearchFieldsCall(private val proxy: FullTextSearchProxy) {
    suspend fun invokeSuspend(): List<SearchEntity?> {
        return proxy.decorator.decorate(SearchFieldsResultFunction(proxy, entityKey = null)::invoke)
    }
}
