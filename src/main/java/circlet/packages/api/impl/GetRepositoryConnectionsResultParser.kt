/*
 * Hands the reply element and the call context to parseListPackageRepositoryConnection and returns
 * what that produces.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class GetRepositoryConnectionsResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        parseListPackageRepositoryConnection(element, context)
}
