/*
 * Extension that reads an Array of WebhookWithIdDTO through parseRecordArray, passing
 * "WebhookWithIdDTO" as the type name.
 */
package circlet.client.api.impl

import circlet.client.api.WebhookWithIdDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun JsonElement.parseWebhookWithIdDTOArray(context: CallContext): Array<WebhookWithIdDTO> {
    val json = this
    return parseRecordArray<WebhookWithIdDTO>(json, context, "WebhookWithIdDTO")
}
