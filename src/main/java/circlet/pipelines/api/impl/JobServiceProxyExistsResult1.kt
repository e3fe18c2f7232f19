/*
 * Builds the JSON request for JobService.exists, holding jobId and a branch object, and sends it
 * through the proxy's service. The branch is serialized into its own child node under the "branch"
 * field. The request is then wrapped and passed to ApiService.callNotNullDefaults.
 */
package circlet.pipelines.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.pipelines.types.Branch
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class `JobServiceProxyExistsResult1`(
    private val `proxy`: JobServiceProxy,
    private val `jobId`: String,
    private val `branch`: Branch?
) : suspend () -> Any? {
    /**
     * Builds a new request tree on every invocation.
     */
    override suspend fun invoke(): Any? {
        val _requestFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val _requestNode = ObjectNode(_requestFactory)
        val _requestSink = JsonBuilderContext(_requestNode, _requestFactory, objectMapper)
        _requestSink.putString("jobId", `jobId`)
        val _branchSink = run {
            _requestSink.field("branch")
        }
        val _request = run {
            val _childFactory = _branchSink.nodeFactory
            val _childNode = CommonHelpers.newObjectNode(_childFactory, _childFactory)
            val _childSink = JsonBuilderContext(_childNode, _childFactory, _branchSink.mapper)
            // When branch is null the child object stays empty but is still handed to the wrapper.
            if (`branch` != null) serializeBranch(`branch`, _childSink, `proxy`.`service`.serializationRegistry)
            val _childValue = _childNode
            // Hands the branch object to its field sink and wraps the whole request
            JsonRequestWrapper.buildJsonObjectWrapper(_branchSink.sink, _childValue, _requestNode)
        }
        // JobServiceProxyExistsResult11 is passed as the response handler for this call.
        return ApiService.callNotNullDefaults(`proxy`.`service`, "JobService", "exists", _request, true,
            JobServiceProxyExistsResult11()
        )
    }
}
