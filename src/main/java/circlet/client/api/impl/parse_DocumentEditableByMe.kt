/*
 * Returns the DocumentEditableByMe object itself and ignores both the JSON and the context.
 */
package circlet.client.api.impl

import circlet.client.api.drafts.DocumentEditableByMe
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_DocumentEditableByMe(reader: JsonElement, context: CallContext): DocumentEditableByMe {
    return DocumentEditableByMe
}
