/*
 * Reads a reference to a DocumentFolder through the registry's deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.DocumentFolder
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda deserializes the element as a full DocumentFolder object; the outer !! turns a null
 * reference into a NullPointerException.
 */
suspend fun parseDocumentFolderRef(reader: JsonElement, context: CallContext): Ref<DocumentFolder> =
    context.registry.deserializeRef<DocumentFolder>(reader, context) { el, c -> c.registry.deserialize<DocumentFolder>(el.asObject(), c, "DocumentFolder")!! }!!
