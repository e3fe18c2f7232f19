/*
 * Response parser for getTags, which passes the element and the call context straight to
 * parseTags.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetTagsResultElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseTags(element, context)
    }
}
