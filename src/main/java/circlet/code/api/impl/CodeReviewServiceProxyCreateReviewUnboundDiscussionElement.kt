/*
 * Suspending decoder that turns a reply's JSON element into a reference with parseRef, using the
 * given call context.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import runtime.json.JsonElement

class CodeReviewServiceProxyCreateReviewUnboundDiscussionElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseRef(element, context)
    }
}
