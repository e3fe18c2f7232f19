/*
 * Parses a getWebhooks reply into an array of WebhookWithIdDTO, using the call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetWebhooksResultParser : suspend (JsonElement, CallContext) -> Any? {

    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return element.parseWebhookWithIdDTOArray(context)
    }
}
