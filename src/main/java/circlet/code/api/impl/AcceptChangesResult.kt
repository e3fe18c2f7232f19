/*
 * Builds a JSON object with the review id, adds a "forever" boolean only when stickyApprove is
 * non-null, and sends it as CodeReviewService.acceptChanges through the proxy's API service.
 */
package circlet.code.api.impl

import circlet.code.api.CodeReviewService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class AcceptChangesResult(
    val proxy: CodeReviewServiceProxy,
    val reviewId: String,
    val stickyApprove: Boolean?
) {
    suspend operator fun invoke() {
        val builder = JsonBuilderContext(ObjectNode(JsonNodeFactory.instance), JsonNodeFactory.instance, objectMapper)
        builder.putString("reviewId", reviewId)

        // A null value skips both the flag check and the field, while true or false must first
        // pass the StickyApprove API flag check.
        if (stickyApprove != null) {
            requireApiFlag(CodeReviewService.Flags.StickyApprove, proxy.apiService)
            builder.putBoolean(stickyApprove, "forever")
        }
        val wrapper = JsonObjectWrapper(builder.node)
        proxy.apiService.callDefaults("CodeReviewService", "acceptChanges", wrapper, true)
    }
}
