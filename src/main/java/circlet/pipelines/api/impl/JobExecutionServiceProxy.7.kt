/*
 * Implements the job execution service on the client side by turning each call into a remote
 * request through ApiService. Every method runs its work inside the decorator's decorate block.
 * The two channel methods that take a LifetimeSource hand their arguments to separate result
 * builders. currentExecution sends an empty JSON object and parses the single reply.
 * executionChangedEvents builds a filter object, opens a flux channel under a fresh id, sends the
 * subscription call tagged with that id, and then binds the flux to the caller's lifetime.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.api.ExecutionDetailsStatusChangedEvent
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class JobExecutionServiceProxy(
    public val service: ApiService,
    decorator: JobExecutionServiceApiDecorators,
) : JobExecutionService {
    /**
     * The constructor takes JobExecutionServiceApiDecorators, but the value is exposed only as the
     * wider ApiDecorator type.
     */
    public val decorator: ApiDecorator = decorator

    init {
        // Runs once per proxy instance, so the service name is registered with the transport
        // before any call below can use it.
        service.transport.registerService("JobExecutionService", "5c8cfdc00b1b75aa685624215c7ac1252fbf1802")
    }

    override suspend fun lastExecution(
        source: LifetimeSource,
        id: ProjectIdentifier.Id,
        jobId: String,
        branch: Branch?,
        status: JobExecutionDisplayStatus?,
        type: JobTriggerType?,
    ): InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO> {
        // The project id is passed last to lastExecutionResult, after the filters, even though it
        // comes second in this method's parameters.
        val workaround: InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO> =
            decorator.decorate {
                lastExecutionResult(this, source, jobId, branch, status, type, id)
            }
        return workaround
    }

    override suspend fun executionDetailsChannel(
        source: LifetimeSource,
        executionId: String,
    ): InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO> {
        // The result is assigned to an explicitly typed local and then returned unchanged.
        val workaround: InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO> =
            decorator.decorate {
                executionDetailsChannelResult(this, source, executionId)
            }
        return workaround
    }

    public suspend fun currentExecution(): JobExecutionDTO? {
        return decorator.decorate {
            // The builder context is created but never written to, so the request payload is an
            // empty JSON object.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            val data = JsonObjectWrapper(node)
            // The reply JSON and its call context go to parseJobExecution, whose result becomes
            // the method's nullable return value.
            service.callNotNullDefaults<JobExecutionDTO>("JobExecutionService",
                "currentExecution",
                data,
                true,
                { json: JsonElement, context: CallContext ->
                    parseJobExecution(json, context)
                })
        }
    }

    public suspend fun executionChangedEvents(
        source: LifetimeSource,
        jobId: String,
        branch: Branch?,
        statusFilters: List<JobExecutionDisplayStatus>?,
        jobTriggerType: JobTriggerType?,
        project: ProjectIdentifier?,
    ): ReceiveChannel<ExecutionDetailsStatusChangedEvent> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)

            // The project object is always written; it stays empty when no project is given.
            val projectField = builder.field("project")
            val projectFactory = projectField.factory
            val projectNode = ObjectNode(projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
            if (project != null) {
                project.writeProjectIdentifier(projectBuilder, service.serializationRegistry)
            }
            projectField.consumer.invoke(projectNode)

            builder.putString("jobId", jobId)

            // The branch filter is written only when a branch is given; a null branch leaves the
            // field out.
            if (branch != null) {
                val branchField = builder.field("branchFilter")
                val branchFactory = branchField.factory
                val branchNode = ObjectNode(branchFactory)
                writeBranch(branch, JsonBuilderContext(branchNode, branchFactory, branchField.mapper), service.serializationRegistry)
                branchField.consumer.invoke(branchNode)
            }

            // A null list leaves the status filter out entirely. Otherwise each status is
            // serialized as one array item, in list order.
            if (statusFilters != null) {
                val arrayFactory = builder.factory
                val arrayNode = ArrayNode(arrayFactory)
                builder.node.Y("statusFilter", arrayNode)
                val arrayBuilder = JsonArrayBuilderContext(arrayNode, arrayFactory, builder.mapper)
                for (status in statusFilters) {
                    status.writeDisplayStatus(arrayBuilder.addItem(), service.serializationRegistry)
                }
            }

            // Trigger type is serialized straight into the field context, without the separate
            // node that the project and branch objects use.
            if (jobTriggerType != null) {
                jobTriggerType.writeTriggerType(builder.field("jobTriggerFilter"), service.serializationRegistry)
            }

            val data = JsonObjectWrapper(node)
            // The id joins the service and method name with service.nextId(); if nextId() returns
            // 7, the id is "JobExecutionService::executionChangedEvents/7".
            val id = FluxId<ExecutionDetailsStatusChangedEvent>("JobExecutionService::executionChangedEvents/" + service.nextId())
            val channel = openFluxChannel(id,
                service,
                source,
                { packet: Packet ->
                    val context = createCallContext(service)
                    // Every incoming packet is parsed with a new call context, which is also
                    // stored in the ParseResult.
                    ParseResult(parseExecutionChangedEvent(packet.json, context), context, null)
                })
            // The channel is opened before this call is sent. PacketMeta carries the same flux id,
            // which ties the call to that channel.
            service.call("flux/JobExecutionService",
                "executionChangedEvents",
                data,
                false,
                PacketMeta(id.fluxId, 1))
            // Binds the flux id to the caller's LifetimeSource before the channel is returned.
            bindFluxLifetime(id, service, source)
            channel
        }
    }
}
