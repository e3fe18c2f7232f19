/*
 * Reads the DocumentChangeBaseline that parse_DocumentChangeGroupsBatch places before its batch.
 * Unlike a single DocumentChange, both metaDetails and contentDetails are required here and go
 * through the registry by type name, so a missing one throws NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentChangeBaseline
import circlet.client.api.DocumentContentChangeDetails
import circlet.client.api.DocumentMetaChangeDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_DocumentChangeBaseline(reader: JsonElement, context: CallContext): DocumentChangeBaseline {
    val json = reader as JsonObject
    return DocumentChangeBaseline(
        metaDetails = getElement("metaDetails", json)!!.let { context.registry.deserialize<DocumentMetaChangeDetails>(it.asObject(), context, "DocumentMetaChangeDetails")!! },
        contentDetails = getElement("contentDetails", json)!!.let { context.registry.deserialize<DocumentContentChangeDetails>(it.asObject(), context, "DocumentContentChangeDetails")!! }
    )
}
