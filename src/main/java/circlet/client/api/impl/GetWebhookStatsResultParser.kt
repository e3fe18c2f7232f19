/*
 * Parses a getWebhookStats reply into a WebhookStatsDTO; unlike the other parsers here, the
 * context is not passed on.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetWebhookStatsResultParser : suspend (JsonElement, CallContext) -> Any? {

    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return element.parseWebhookStatsDTO()
    }
}
