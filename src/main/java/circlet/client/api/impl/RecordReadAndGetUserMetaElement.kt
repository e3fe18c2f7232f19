/*
 * Adapts parseDocumentUserMeta to the callback shape that the service call takes, so that a reply
 * element and its call context become a DocumentUserMeta.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentUserMeta
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RecordReadAndGetUserMetaElement() : suspend (JsonElement, CallContext) -> DocumentUserMeta {

    final override suspend fun invoke(it_param: JsonElement, context: CallContext): DocumentUserMeta {
        return parseDocumentUserMeta(it_param, context)
    }
}
