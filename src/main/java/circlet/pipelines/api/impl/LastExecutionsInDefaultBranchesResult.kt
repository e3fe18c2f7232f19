/*
 * Sends a JobService getLastExecutionsInDefaultBranches request for a project and job ids, and
 * returns a channel that keeps receiving results for it. The request body is built the same way as
 * for a single call. A flux channel and the initial call then share one request id.
 * createInitializedChannel combines the channel, the parsed first result and the lifetime into the
 * returned value.
 */
package circlet.pipelines.api.impl

import com.fasterxml.jackson.databind.JsonNode
import circlet.blogs.api.impl.createInitializedChannel
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.FluxId
import circlet.platform.api.Packet
import circlet.platform.api.PacketMeta
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun JobServiceProxy.lastExecutionsInDefaultBranchesResult(
    lifetime: LifetimeSource,
    project: ProjectIdentifier?,
    jobIds: List<String>
) : Any?
{
    val factory = JsonNodeFactory(false)
    val root = ObjectNode(factory)
    val binder = JsonBuilderContext(root, factory, objectMapper)
    // The project identifier is written into its own nested object node
    val projectField = binder.field("project")
    val projectFactory = projectField.factory
    val projectNode = ObjectNode(projectFactory)
    val projectBinder = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
    if (project != null) {
        createProjectWrapper(project, projectBinder, service.serializationRegistry)
    }
    // This runs even when project is null, which leaves an empty project object in the body.
    projectField.consumer.invoke(projectNode)
    val arrayFactory = binder.factory
    val jobIdsNode = ArrayNode(arrayFactory)
    binder.node.set<JsonNode>("jobIds", jobIdsNode)
    val jobIdsArray = JsonArrayBuilderContext(jobIdsNode, arrayFactory, binder.mapper)
    for (jobId in jobIds) {
        jobIdsArray.addString(jobId)
    }

    val json = JsonObjectWrapper(root)
    // nextId makes the id distinct per call. If it returns 7, the id is
    // JobService::getLastExecutionsInDefaultBranches/7, and both the channel and the initial
    // packet's meta use it.
    val requestId = FluxId("JobService::getLastExecutionsInDefaultBranches/${service.nextId()}")
    // The channel is opened before the initial call is sent and is bound to the given lifetime.
    // Every incoming packet gets a fresh call context and is parsed with parseElement.
    val channel = openFluxChannel(requestId, service, lifetime) { packet: Packet ->
        val callContext = service.createCallContext()
        ParseResult(parseElement(packet.json, callContext), callContext, null)
    }

    // PacketMeta carries the request id with 1, which ties this first response to the channel. Its
    // body is parsed with parseLastExecutions rather than parseElement.
    val initial = service.callWithPacketMeta(
            "flux/JobService",
            "getLastExecutionsInDefaultBranches",
            json,
            false,
            PacketMeta(requestId.id, 1),
            { element, callContext -> parseLastExecutions(element, callContext) }
    )
    return createInitializedChannel(requestId, service, lifetime, channel, initial)
}
