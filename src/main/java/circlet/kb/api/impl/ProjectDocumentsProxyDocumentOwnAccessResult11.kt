package circlet.kb.api.impl

import circlet.client.api.DocumentAccess
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the "documentOwnAccess" response.
internal class ProjectDocumentsProxyDocumentOwnAccessResult11 : suspend (JsonElement, CallContext) -> DocumentAccess? {

    /**
     * Delegates to parseDocumentAccess, so the result follows whatever that parser returns for
     * this element.
     */
    override suspend fun invoke(element: JsonElement, context: CallContext): DocumentAccess? =
        parseDocumentAccess(element, context)
}
