/*
 * Wraps parseRecentDocumentsResponse as the response parser that recentDocumentsResult hands to
 * service.call.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun recentDocumentsElementParser(element: JsonElement, client: CallContext) = parseRecentDocumentsResponse(element, client)
