/*
 * Reads an event that carries only a KMetaMod meta object and a folder id as text. Both keys are
 * required, so a missing one makes its !! throw a NullPointerException; other keys in the object
 * are ignored.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.subscriptions.DocumentFolderOwnAccessChangedEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DocumentFolderOwnAccessChangedEvent(reader: JsonElement, context: CallContext): DocumentFolderOwnAccessChangedEvent {
    val json = reader as JsonObject
    return DocumentFolderOwnAccessChangedEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        folder = getElement("folder", json)!!.let { it.asValue().asText() }
    )
}
