/*
 * Used by ProjectDocumentsProxyGetDocumentResult1 as the reply reader for getDocument; it hands
 * the element and call context to parseDocumentRef and returns a non-null Ref.
 */
package circlet.kb.api.impl

import circlet.client.api.impl.parseDocumentRef
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the "getDocument" response.
internal class ProjectDocumentsProxyGetDocumentResultParser : suspend (JsonElement, CallContext) -> Ref<*> {

    override suspend fun invoke(element: JsonElement, context: CallContext): Ref<*> =
        parseDocumentRef(element, context)
}
