/*
 * Adapts parse_UserConsentInfo to the parser function type that callWithParserDefaults takes,
 * passing both element and context through.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class OrganizationServiceProxyGetConsentInfoResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_UserConsentInfo(element, context)
    }
}
