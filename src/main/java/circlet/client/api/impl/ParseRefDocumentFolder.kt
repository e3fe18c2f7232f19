/*
 * Exposes parse_DocumentFolder through a shared callable instance that maps a JSON element plus
 * call context to a DocumentFolder.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.DocumentFolder

class ParseRefDocumentFolder
{
    companion object
    {
        val instance = ParseRefDocumentFolder()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : DocumentFolder
    {
        return parse_DocumentFolder(element, context)
    }
}
