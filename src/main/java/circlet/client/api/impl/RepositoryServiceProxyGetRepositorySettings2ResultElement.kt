/*
 * Adapts parseSettings to the converter shape the service call expects, forwarding both the
 * element and the context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetRepositorySettings2ResultElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(it: JsonElement, context: CallContext) = parseSettings(it, context)
}
