/*
 * Suspending decoder for createMergeRequest replies: passes the JSON element and call context to
 * parseRef and returns the reference.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import runtime.json.JsonElement

class CodeReviewServiceProxyCreateMergeRequestElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseRef(element, context)
    }
}
