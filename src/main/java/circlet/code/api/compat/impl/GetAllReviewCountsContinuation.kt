/*
 * Runs the "getAllReviewCounts" call on "CodeReviewService" inside decorator.execute with an
 * argument object that gets no fields. The reply is parsed into a list of ReviewIdCounter by
 * parseReviewIdCounterList.
 */
package circlet.code.api.compat.impl

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun CodeReviewCompatProxy.getAllReviewCounts(): List<ReviewIdCounter> {
    return decorator.execute {
        val args = objectMapper.createObjectNode().also { JsonBuilderContext(it, it.nodeFactory, objectMapper).let {  } }.let { arg -> JsonObjectWrapper(arg) }
        service.callNotNullDefaults("CodeReviewService", "getAllReviewCounts", args, true) {node, arg ->
            parseReviewIdCounterList(node, arg)
        }
    }
}
