/*
 * Calls getMyReviewCounts on CodeReviewService with an optional from and to date. It returns the
 * reply parsed as an Int by GetMyReviewCountsResultParser.
 */
package circlet.code.api.impl

import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoString

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GetMyReviewCountsResult1(
    private val proxy: CodeReviewServiceProxy,
    private val from: KotlinXDate?,
    private val to: KotlinXDate?
) {
    suspend operator fun invoke(): Int? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // Each bound is written as an ISO string only when it is set, so a null bound leaves its
        // key out. With both bounds null, the request body is an empty object.
        if (from != null) {
            context.putString("from", from.toIsoString())
        }
        if (to != null) {
            context.putString("to", to.toIsoString())
        }
        val wrapper = JsonObjectWrapper(node)
        return proxy.apiService.callNotNullDefaults("CodeReviewService", "getMyReviewCounts", wrapper, true, GetMyReviewCountsResultParser()::invoke)
    }
}
