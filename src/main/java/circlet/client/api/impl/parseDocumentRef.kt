/*
 * Reads a reference to a Document through the registry's deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.Document
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda reads the element as a full Document object; a null result at either level makes a !!
 * throw.
 */
suspend fun parseDocumentRef(reader: JsonElement, context: CallContext): Ref<Document> =
    context.registry.deserializeRef<Document>(reader, context) { el, c -> c.registry.deserialize<Document>(el.asObject(), c, "Document")!! }!!
