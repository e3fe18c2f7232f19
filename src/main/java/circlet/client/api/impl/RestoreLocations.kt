/*
 * Typed wrapper that casts the raw restoreLocations call result to List.
 */
package circlet.client.api.impl

suspend fun TeamDirectoryProxy.restoreLocations(ids: List<String>): List<*> {
    val rpcResult = restoreLocationsRequest(this, ids)
    return rpcResult as List<*>
}
