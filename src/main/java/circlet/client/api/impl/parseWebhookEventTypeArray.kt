/*
 * Extension that reads an Array of WebhookEventType through parseRecordArray under the type name
 * "WebhookEventType".
 */
package circlet.client.api.impl

import circlet.client.api.WebhookEventType
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun JsonElement.parseWebhookEventTypeArray(context: CallContext): Array<WebhookEventType> {
    val json = this
    return parseRecordArray<WebhookEventType>(json, context, "WebhookEventType")
}
