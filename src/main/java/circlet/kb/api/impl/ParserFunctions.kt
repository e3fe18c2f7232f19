/*
 * Parses JSON objects into the access-update inputs for documents and folders. Both functions read
 * the optional removeAccessFrom value through parseRecipients with the same call context, and the
 * folder variant also reads an optional restricted flag.
 */
package circlet.kb.api.impl

import circlet.client.api.UpdateDocumentAccessIn
import circlet.client.api.UpdateFolderAccessIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.getElement
import runtime.json.jsonObject
import runtime.json.jsonValue

suspend fun parse_UpdateDocumentAccessIn(__pe: JsonElement, c: CallContext): UpdateDocumentAccessIn {
    val __po = __pe.jsonObject
    return UpdateDocumentAccessIn(
        TODO(),
        __po.getElement("removeAccessFrom")?.let { parseRecipients(it, c) }
    )
}

/**
 * The restricted flag is read as a JSON boolean, and the ?. chain turns a null element into a null
 * argument.
 */
suspend fun parse_UpdateFolderAccessIn(__pe: JsonElement, c: CallContext): UpdateFolderAccessIn {
    val __po = __pe.jsonObject
    return UpdateFolderAccessIn(
        TODO(),
        __po.getElement("removeAccessFrom")?.let { parseRecipients(it, c) },
        __po.getElement("restricted")?.jsonValue?.asBoolean()
    )
}
