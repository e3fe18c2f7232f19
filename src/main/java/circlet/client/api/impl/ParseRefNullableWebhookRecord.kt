/*
 * Parser object for WebhookRecord forwarding to parse_WebhookRecord, with a nullable declared
 * result.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.WebhookRecord

object ParseRefNullableWebhookRecord : suspend (JsonElement, CallContext) -> WebhookRecord? by ::parse_WebhookRecord
