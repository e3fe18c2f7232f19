/*
 * Builds and sends the JobService.findJobInProject request, carrying a serialized project object
 * and a jobId string. The project goes into its child node and field first, then jobId is added
 * and the request is wrapped. Unlike the exists and findDslLineNumber calls, it is sent with
 * ApiService.callWithParserDefaults. JobServiceProxyFindJobInProjectResult11 parses the reply into
 * a JobDTO.
 */
package circlet.pipelines.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class `JobServiceProxyFindJobInProjectResult1`(
    private val `proxy`: JobServiceProxy,
    private val `jobId`: String?,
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
            // With a null project, the empty child object is still written into the project field.
            if (`project` != null) serializeProjectIdentifier(`project`, _childSink, `proxy`.`service`.serializationRegistry)
            val _childValue = _childNode
            _projectSink.sink.invoke(_childValue)
        }
        // Adds the last string field and wraps the whole request
        val _request = CommonHelpers.addStringFieldAndWrap(_requestSink, "jobId", `jobId`, _requestNode)
        return ApiService.callWithParserDefaults(
            `proxy`.`service`, "JobService", "findJobInProject", _request,
            JobServiceProxyFindJobInProjectResult11()
        )
    }
}
