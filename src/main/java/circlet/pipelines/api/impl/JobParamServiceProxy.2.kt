/*
 * Implements JobParamService as a client-side proxy that turns each call into a remote request on
 * the "JobParamService" context. Every method builds a fresh Jackson ObjectNode through
 * JsonBuilderContext, writes its arguments under named fields, wraps the node in JsonObjectWrapper
 * and passes it to ApiService with the method name as the operation. Three methods expect a single
 * non-null reply and supply a parser that maps the returned JsonElement into a DTO or a DTO list.
 * getUpdateChannel instead opens a channel of packets. getAll2 and getAvailable call
 * requireApiFlag with their own flag before building a request, while getAll and getUpdateChannel
 * do not.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobExecutionParametersDTO
import circlet.pipelines.api.JobParamService
import circlet.pipelines.api.RevisionIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.Packet
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.client.createCallContext
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds no fields: every call builds its own node factory, root node and wrapper, so calls share
 * no request data.
 */
private class JobParamServiceProxy : JobParamService {
    override suspend fun getAll(id: String): List<JobExecutionParametersDTO> {
        // The body is a suspend lambda invoked at once on return, so the request is built and sent
        // only when getAll runs, and the reply is parsed as a list of parameter DTOs.
        val result: suspend () -> List<JobExecutionParametersDTO> = {
            val mapper = objectMapper
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = ObjectNode(nodeFactory)
            val builder = JsonBuilderContext(rootNode, nodeFactory, mapper,)
            builder.put("id", id)
            val wrapper = JsonObjectWrapper(rootNode)
            val ctx = "JobParamService"
            ApiService.callNotNullDefaults(
                null,
                ctx, "getAll", wrapper, true
            ) { element: JsonElement, context: CallContext ->
                parseJobExecutionParametersDTOList(element, context)
            }
        }
        return result()
    }

    override suspend fun getAll2(id: String): JobExecutionParametersDTO {
        // The flag check comes before any payload is built, and the reply is parsed as a single
        // DTO rather than a list.
        val result: suspend () -> JobExecutionParametersDTO = {
            requireApiFlag(JobParamService.Flags.GetAll2, null)
            val mapper = objectMapper
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = ObjectNode(nodeFactory)
            val builder = JsonBuilderContext(rootNode, nodeFactory, mapper,)
            builder.put("id", id)
            val wrapper = JsonObjectWrapper(rootNode)
            val ctx = "JobParamService"
            ApiService.callNotNullDefaults(
                null,
                ctx, "getAll2", wrapper, true
            ) { element: JsonElement, context: CallContext ->
                parseJobExecutionParametersDTO(element, context)
            }
        }
        return result()
    }

    override suspend fun getAvailable(
        branch: String?,
        project: ProjectIdentifier?,
        revision: RevisionIdentifier?
    ): JobExecutionParametersDTO {
        // Project and revision each get a child ObjectNode built with the factory and mapper taken
        // from builder.field. The optional value serializes into that node before the setter
        // attaches it. When project or revision is null, the node stays empty, so the field is
        // still sent holding an empty object. Branch, by contrast, goes straight through put.
        val result: suspend () -> JobExecutionParametersDTO = {
            requireApiFlag(JobParamService.Flags.GetAvailable, null)
            val mapper = objectMapper
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = ObjectNode(nodeFactory)
            val builder = JsonBuilderContext(rootNode, nodeFactory, mapper,)
            val projectContext = builder.field("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper,)
            project?.serialize(projectBuilder)
            projectContext.setter(projectNode)
            val revisionContext = builder.field("revision")
            val revisionFactory = revisionContext.factory
            val revisionNode = ObjectNode(revisionFactory)
            val revisionBuilder = JsonBuilderContext(revisionNode, revisionFactory, revisionContext.mapper,)
            revision?.serialize(revisionBuilder)
            revisionContext.setter(revisionNode)
            builder.put("branch", branch)
            val wrapper = JsonObjectWrapper(rootNode)
            val ctx = "JobParamService"
            ApiService.callNotNullDefaults(
                null,
                ctx, "getAvailable", wrapper, true
            ) { element: JsonElement, context: CallContext ->
                parseJobExecutionParametersDTO(element, context)
            }
        }
        return result()
    }

    override suspend fun getUpdateChannel(source: LifetimeSource?, jobExecutionId: String?): ReceiveChannel<Packet> {
        // The caller's lifetime source is passed to callChannel, whereas the other methods pass
        // null. Each incoming packet is returned as received, after createCallContext(null) is
        // called for it.
        val result: suspend () -> ReceiveChannel<Packet> = {
            val mapper = objectMapper
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = ObjectNode(nodeFactory)
            val builder = JsonBuilderContext(rootNode, nodeFactory, mapper,)
            builder.put("jobExecutionId", jobExecutionId)
            val wrapper = JsonObjectWrapper(rootNode)
            val ctx = "JobParamService"
            val channel = ApiService.callChannel(
                source,
                ctx, "getUpdateChannel", wrapper, true
            ) { packet: Packet ->
                createCallContext(null)
                packet
            }
            channel
        }
        return result()
    }

}
