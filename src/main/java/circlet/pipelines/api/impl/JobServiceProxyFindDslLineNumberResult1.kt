/*
 * Builds and sends the JobService.findDslLineNumber request, holding a project object plus jobId
 * and branchOrCommit strings. The project is serialized into a child node and pushed into the
 * "project" field first. Then the two strings are added, and the request is wrapped and sent via
 * ApiService.callNotNullDefaults. JobServiceProxyFindDslLineNumberResult11 turns the reply into
 * DslCoords.
 */
package circlet.pipelines.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class `JobServiceProxyFindDslLineNumberResult1`(
    private val `proxy`: JobServiceProxy,
    private val `jobId`: String?,
    private val `branchOrCommit`: String?,
    private val `project`: ProjectIdentifier?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val _requestFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val _requestNode = ObjectNode(_requestFactory)
        val _requestSink = JsonBuilderContext(_requestNode, _requestFactory, objectMapper)
        val _projectSink = _requestSink.field("project")
        run {
            val _childFactory = _projectSink.nodeFactory
            val _childNode = CommonHelpers.newObjectNode(_childFactory, _childFactory)
            val _childSink = JsonBuilderContext(_childNode, _childFactory, _projectSink.mapper)
            // A null project leaves the child object empty, yet it is still written into the
            // project field.
            if (`project` != null) serializeProjectIdentifier(`project`, _childSink, `proxy`.`service`.serializationRegistry)
            val _childValue = _childNode
            _projectSink.sink.invoke(_childValue)
        }
        // jobId and branchOrCommit may be null; both go to the string writers as they are.
        _requestSink.putString("jobId", `jobId`)
        // Adds the last string field and wraps the whole request
        val _request = CommonHelpers.addStringFieldAndWrap(_requestSink, "branchOrCommit", `branchOrCommit`, _requestNode)
        return ApiService.callNotNullDefaults(
            `proxy`.`service`, "JobService", "findDslLineNumber", _request, true, JobServiceProxyFindDslLineNumberResult11()
        )
    }
}
