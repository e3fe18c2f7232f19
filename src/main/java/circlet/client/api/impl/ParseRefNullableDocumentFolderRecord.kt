/*
 * Wraps parse_DocumentFolderRecord as a singleton suspend function value that can be used wherever
 * a parser returning a nullable DocumentFolderRecord is expected.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.DocumentFolderRecord

internal object ParseRefNullableDocumentFolderRecord : suspend (JsonElement, CallContext) -> DocumentFolderRecord? {
    override suspend fun invoke(element: JsonElement, context: CallContext): DocumentFolderRecord? = parse_DocumentFolderRecord(element, context)
}
