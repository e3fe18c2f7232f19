/*
 * Adapts parseHighlightedCommentData to the element-and-context parser form that the service call
 * takes.
 */
package circlet.client.api.impl

import circlet.client.api.apps.HighlightedCommentData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class HighlightedCommentElementParser {
    suspend fun parse(element: JsonElement, context: CallContext): HighlightedCommentData? =
        element.parseHighlightedCommentData(context)
}
