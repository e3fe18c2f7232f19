/*
 * Turns a createWebhook reply element into text by reading it as a single JSON value; the call
 * context is not used.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText2
import runtime.json.asValue

internal class CreateWebhookResultParser : suspend (JsonElement, CallContext) -> String? {

    override suspend operator fun invoke(element: JsonElement, context: CallContext): String? {
        val value = element.asValue()
        return value.asText2()
    }
}
