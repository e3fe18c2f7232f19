/*
 * Parses a getAvailableWebhookEventTypes reply into an array of webhook event types, using the
 * call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetAvailableWebhookEventTypesResultParser : suspend (JsonElement, CallContext) -> Any? {

    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return element.parseWebhookEventTypeArray(context)
    }
}
