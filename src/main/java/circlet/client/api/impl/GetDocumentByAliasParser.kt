/*
 * Parses the getDocumentByAlias reply with parseRef typed as Document, passing the name
 * "Document".
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun getDocumentByAliasParser(input: JsonElement, context: CallContext): Any? {
    return parseRef<Document>(input, context, "Document")
}
