/*
 * Parses a getAllWebhooks reply into an AllWebhooksDTO, passing the call context on to the parser.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetAllWebhooksResultParser : suspend (JsonElement, CallContext) -> Any? {

    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return element.parseAllWebhooksDTO(context)
    }
}
