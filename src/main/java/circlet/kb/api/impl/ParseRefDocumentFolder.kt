/*
 * A singleton suspending function object that turns a JSON element into a DocumentFolder by
 * passing it and the call context straight to parse_DocumentFolder.
 */
package circlet.kb.api.impl

import circlet.client.api.DocumentFolder
import circlet.client.api.impl.parse_DocumentFolder
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefDocumentFolder : suspend (JsonElement, CallContext) -> DocumentFolder {
    override suspend fun invoke(e: JsonElement, ctx: CallContext): DocumentFolder = parse_DocumentFolder(e, ctx)
}
