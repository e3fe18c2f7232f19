/*
 * Parses the getJetSalesURL reply by reading the element as a value and returning its text through
 * asText; the call context is ignored.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.asValue

internal class OrganizationServiceProxyGetJetSalesURLResult11 : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return element.asValue().asText()
    }
}
