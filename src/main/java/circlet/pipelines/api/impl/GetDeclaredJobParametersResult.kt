/*
 * Builds the JSON request body for JobService.getDeclaredJobParameters from the constructor's
 * fields and makes a single call through the proxy's service. The reply is parsed with
 * GetDeclaredJobParametersParseFunction. The class is a suspend function object, so nothing is
 * sent until it is invoked.
 */
package circlet.pipelines.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class GetDeclaredJobParametersResult(
    private val proxy: JobServiceProxy,
    private val repoName: String,
    private val jobName: String,
    private val branchName: String,
    private val commitId: String?,
    private val projectIdentifier: ProjectIdentifier?) : suspend () -> Any? {

    override suspend operator fun invoke(): Any? {
        // node factory for the request body
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val jsonContext = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, objectMapper)
        // The project field is written even when projectIdentifier is null. Serialization is then
        // skipped, and the node passed to consumer stays an empty object.
        with(jsonContext.field("project")) {
            val projectNode = CommonHelpers.newObjectNode(jsonNodeFactory, jsonNodeFactory)
            val builderContext = JsonBuilderContext(projectNode, jsonNodeFactory, mapper)
            projectIdentifier?.typedSerializeAsPlainValue(builderContext, proxy.service.serializationRegistry)
            consumer(projectNode)
        }


        with(jsonContext) {
            addStringField("repoName", repoName)
            addStringField("jobName", jobName)
            addStringField("branchName", branchName)
            // commitId is optional: when it is null the key is left out of the body rather than
            // sent as null.
            commitId?.let { commitId -> addStringField("commitId", commitId) }
        }

        val objectWrapper = JsonObjectWrapper(jsonContext.node)
        return ApiService.callNotNull(proxy.service, "JobService", "getDeclaredJobParameters", objectWrapper, true, GetDeclaredJobParametersParseFunction())
    }
}
