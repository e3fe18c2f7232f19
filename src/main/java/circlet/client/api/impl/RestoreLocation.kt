/*
 * Typed wrapper that casts the raw restoreLocation call result to Ref.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref

suspend fun TeamDirectoryProxy.restoreLocation(id: String): Ref<*> {
    val rpcResult = restoreLocationRequest(this, id)
    return rpcResult as Ref<*>
}
