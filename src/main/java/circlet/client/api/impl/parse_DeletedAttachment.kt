/*
 * Builds a DeletedAttachment from its single required deletedIdentity text. The !! turns a missing
 * key into a NullPointerException rather than a null identity.
 */
package circlet.client.api.impl

import circlet.client.api.DeletedAttachment
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DeletedAttachment(reader: JsonElement, context: CallContext): DeletedAttachment {
    val json = reader as JsonObject
    return DeletedAttachment(
        deletedIdentity = getElement("deletedIdentity", json)!!.let { it.asValue().asText() }
    )
}
