/*
 * Wraps parseRepositoryUrls as a response converter, and the call context is accepted only to fit
 * the signature.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetRepositoryUrlsResultElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(it: JsonElement, context: CallContext) = parseRepositoryUrls(it)
}
