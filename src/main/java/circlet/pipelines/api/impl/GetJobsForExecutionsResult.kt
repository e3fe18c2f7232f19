/*
 * Requests jobs for a set of executions as a subscription rather than a one-shot call. It builds a
 * body with project, repoName, commit and executionIds, opens a flux channel under a fresh id,
 * then calls the flux endpoint tagged with that id. The first reply is parsed by
 * GetJobsForExecutionsInitialFunction and later packets by GetJobsForExecutionsChannelFunction.
 * Both are combined into one initialized channel bound to source.
 */
package circlet.pipelines.api.impl

import com.fasterxml.jackson.databind.JsonNode
import androidx.profileinstaller.CommonHelpers

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.openFluxChannel

import com.fasterxml.jackson.databind.node.ObjectNode

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class GetJobsForExecutionsResult(
    private val proxy: JobServiceProxy,
    private val source: LifetimeSource,
    private val repoName: String,
    private val commit: String,
    private val projectIdentifier: ProjectIdentifier?,
    private val executionIds: List<String>) : suspend () -> Any? {

    override suspend operator fun invoke(): Any? {
        // node factory for the request body
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val jsonContext = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, objectMapper)
        // As in the other requests, a null projectIdentifier still writes a project field, holding
        // an empty object.
        with(jsonContext.field("project")) {
            val projectNode = CommonHelpers.newObjectNode(jsonNodeFactory, jsonNodeFactory)
            val builderContext = JsonBuilderContext(projectNode, jsonNodeFactory, mapper)
            projectIdentifier?.typedSerializeAsPlainValue(builderContext, proxy.service.serializationRegistry)
            consumer(projectNode)
        }

        with(jsonContext) {
            addStringField("repoName", repoName)
            addStringField("commit", commit)
            with(CommonHelpers.newArrayNode(jsonNodeFactory, jsonNodeFactory)) {
                // The array is attached before it is filled; the same node collects each
                // executionId in list order.
                node.set<JsonNode>("executionIds", this)
                JsonArrayBuilderContext(this, jsonNodeFactory, mapper).apply {
                    executionIds.forEach { executionId -> addString(executionId) }
                }
            }
        }

        val objectWrapper = JsonObjectWrapper(jsonContext.node)
        // The id embeds proxy.service.nextId(). The same fluxId goes both to the channel opened
        // next and to the PacketMeta of the call, and the channel is opened before the call is
        // sent.
        val fluxId = FluxId("JobService::getJobsForExecutions/${ proxy.service.nextId() }")
        val chan = openFluxChannel(fluxId, proxy.service, source, GetJobsForExecutionsChannelFunction(
            proxy
        ))
        // Unlike the one-shot requests, this call passes false. p1 is cast to List, so a non-list
        // initial result makes the cast throw.
        val p1 = proxy.service.call("flux/JobService", "getJobsForExecutions", objectWrapper, false, PacketMeta(fluxId.fluxId, 1), GetJobsForExecutionsInitialFunction())
        return JsonRequestWrapper.createInitializedChannel(fluxId, proxy.service, source, chan, p1 as List<*>)
    }
}
