/*
 * Requests the diff between two review snapshots: invoke checks the ReviewDescription API flag,
 * puts baseSnapshotId and snapshotId into one JSON object, sends it as
 * CodeReviewService.getReviewSnapshotDiff through the proxy's apiService and turns the reply into
 * a ReviewSnapshotDiffDescriptor with parseReviewSnapshotDiff.
 */
package circlet.code.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.code.api.CodeReviewService
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class CodeReviewServiceProxyGetReviewSnapshotDiffResult1(
    private val proxy: CodeReviewServiceProxy,
    private val baseSnapshotId: String,
    private val snapshotId: String
)  {
    suspend operator fun invoke(): CodeReviewService.ReviewSnapshotDiffDescriptor {
        // The flag check runs first, so no request body is built or sent before it.
        requireApiFlag(CodeReviewService.Flags.ReviewDescription, proxy.apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("baseSnapshotId", baseSnapshotId)
        // The second field goes in through ProfileHelpers.putAndWrap, and its returned wrapper
        // around node is what gets sent as the call arguments.
        val wrapper: JsonObjectWrapper = ProfileHelpers.putAndWrap(context, "snapshotId", snapshotId, node)
        return ApiService.callNotNullDefaults(
            proxy.apiService,
            "CodeReviewService",
            "getReviewSnapshotDiff",
            wrapper,
            true
        ) { element, _ -> parseReviewSnapshotDiff(element)}
    }

}
