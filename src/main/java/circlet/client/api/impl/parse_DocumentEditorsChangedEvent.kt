/*
 * Reads a DocumentEditorsChangedEvent whose meta and document are both required. meta is
 * deserialized through the registry as KMetaMod, and document is text read with asText. A missing
 * key or a registry null throws NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.subscriptions.DocumentEditorsChangedEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DocumentEditorsChangedEvent(reader: JsonElement, context: CallContext): DocumentEditorsChangedEvent {
    val json = reader as JsonObject
    return DocumentEditorsChangedEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        document = getElement("document", json)!!.let { it.asValue().asText() }
    )
}
