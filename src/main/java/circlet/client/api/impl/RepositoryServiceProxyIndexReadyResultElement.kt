/*
 * Turns an index-ready response into its boolean value with JsonRequestWrapper.getBooleanValue,
 * and the call context goes unused.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyIndexReadyResultElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(it: JsonElement, context: CallContext) = JsonRequestWrapper.getBooleanValue(it)
}
