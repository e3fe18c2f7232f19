/*
 * Turns a JSON element into a non-null WebhookRecord reference through the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.WebhookRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda deserializes a full WebhookRecord by type name. A null reference throws
 * NullPointerException.
 */
suspend fun parse_Ref_WebhookRecord(reader: JsonElement, context: CallContext): Ref<WebhookRecord> =
    context.registry.deserializeRef<WebhookRecord>(reader, context) { el, c -> c.registry.deserialize<WebhookRecord>(el.asObject(), c, "WebhookRecord")!! }!!
