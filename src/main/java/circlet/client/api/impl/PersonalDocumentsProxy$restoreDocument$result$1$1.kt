/*
 * Wraps parseRestoreDocumentResponse as the response parser that restoreDocumentResult hands to
 * service.call.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun restoreDocumentElementParser(element: JsonElement, client: CallContext) = parseRestoreDocumentResponse(element, client)
