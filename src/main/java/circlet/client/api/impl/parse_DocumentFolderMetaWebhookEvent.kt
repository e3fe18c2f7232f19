/*
 * Parses a folder metadata webhook event. The KMetaMod meta and the folder id text are required.
 * The "archived" object, when present, becomes a KMod of its old and new booleans.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.subscriptions.DocumentFolderMetaWebhookEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DocumentFolderMetaWebhookEvent(reader: JsonElement, context: CallContext): DocumentFolderMetaWebhookEvent {
    val json = reader as JsonObject
    return DocumentFolderMetaWebhookEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        folder = getElement("folder", json)!!.let { it.asValue().asText() },
        flag = getElement("archived", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asBoolean() }, getElement("new", m)?.let { it.asValue().asBoolean() }) } }
    )
}
