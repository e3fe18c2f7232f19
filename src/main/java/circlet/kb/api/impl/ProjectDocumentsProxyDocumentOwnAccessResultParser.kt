package circlet.kb.api.impl

import circlet.client.api.DocumentAccess
import circlet.client.api.impl.parseRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the "documentOwnAccess" response.
internal class ProjectDocumentsProxyDocumentOwnAccessResultParser : suspend (JsonElement, CallContext) -> DocumentAccess? {

    /**
     * Reads the element as a DocumentAccess record through the registry.
     */
    override suspend fun invoke(element: JsonElement, context: CallContext): DocumentAccess? =
        parseRecord<DocumentAccess>(element, context, "DocumentAccess")
}
