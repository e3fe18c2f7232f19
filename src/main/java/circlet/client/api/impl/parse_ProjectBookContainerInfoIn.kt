/*
 * Reads a ProjectBookContainerInfoIn whose JSON names differ from its constructor names. The
 * required "bookId" fills id, and the optional "bookFolderId" fills path, which is null when
 * absent.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectBookContainerInfoIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProjectBookContainerInfoIn(reader: JsonElement, context: CallContext): ProjectBookContainerInfoIn {
    val json = reader as JsonObject
    return ProjectBookContainerInfoIn(
        id = getElement("bookId", json)!!.let { it.asValue().asText() },
        path = getElement("bookFolderId", json)?.let { it.asValue().asText() }
    )
}
