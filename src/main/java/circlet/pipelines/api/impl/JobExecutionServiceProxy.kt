/*
 * Turns JobExecutionService calls into JSON requests over the ApiService transport and parses the
 * replies into DTOs. Each method runs its body inside decorator.decorate, builds an argument
 * object with Jackson nodes or the jsonObject builder, and calls the service by its name and a
 * method name. The streaming methods follow a fixed order: open a flux channel under a fresh
 * FluxId, send the request to "flux/JobExecutionService" with a PacketMeta carrying that id, then
 * bind the flux to the caller's LifetimeSource. The transport learns about the service once, when
 * a proxy is constructed.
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
import com.fasterxml.jackson.databind.JsonNode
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
import circlet.pipelines.api.JobExecutionStepStatusesDTO
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.jsonObject
import androidx.profileinstaller.CommonHelpers
import runtime.batch.BatchInfo
import circlet.pipelines.api.ScheduledAheadJobExecutionDTO
import circlet.pipelines.common.api.ExecutionStatus
import circlet.client.api.impl.parseBatch
import runtime.json.obj

/**
 * Implements JobExecutionService. The decorator passed in is stored under the general ApiDecorator
 * type, and every method below wraps its whole body in it.
 */
internal class JobExecutionServiceProxy(
    public val service: ApiService,
    decorator: JobExecutionServiceApiDecorators,
) : JobExecutionService {
    public val decorator: ApiDecorator = decorator

    init {
        // Registers the name "JobExecutionService" with the transport, paired with a fixed
        // identifier string. Every non-flux call below passes this same name.
        service.transport.registerService("JobExecutionService", "5c8cfdc00b1b75aa685624215c7ac1252fbf1802")
    }

    override suspend fun startJob(
        source: LifetimeSource,
        id: ProjectIdentifier.Id,
        jobId: String,
        branch: Branch?,
        status: JobExecutionDisplayStatus?,
        type: JobTriggerType?,
    ): InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO?> {
        // Builds a LastExecutionResult with the decorate block's receiver as its first argument
        // and invokes it. The project id is passed last, although it is the second parameter of
        // startJob. The explicitly typed local fixes the block's result to the channel type that
        // startJob returns.
        val workaround: InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO?> =
            decorator.decorate {
                LastExecutionResult(this, source, jobId, branch, status, type, id).invoke()
            }
        return workaround
    }

    override suspend fun subscribeExecutionDetails(
        source: LifetimeSource,
        executionId: String,
    ): InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO?> {
        val workaround: InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO?> =
            decorator.decorate {
                // Hands the decorate block's receiver, the lifetime source and the execution id to
                // executionDetailsChannelResult, whose channel is returned unchanged.
                executionDetailsChannelResult(this, source, executionId)
            }
        return workaround
    }

    public suspend fun currentExecution(): JobExecutionDTO? {
        return decorator.decorate {
            // Nothing is written into the node, so the request arguments are an empty JSON object.
            // The reply is parsed with parseJobExecutionDTO.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            val data = JsonObjectWrapper(node)
            service.callNotNullDefaults<JobExecutionDTO>("JobExecutionService",
                "currentExecution",
                data,
                true,
                { json: JsonElement, context: CallContext ->
                    parseJobExecutionDTO(json, context)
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
                writeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            // The field's consumer attaches the built child node to the parent object under
            // "project". When project is null, this attaches an empty object.
            projectField.consumer.invoke(projectNode)

            builder.putString("jobId", jobId)

            // Unlike "project", the "branchFilter" key is left out entirely when branch is null.
            if (branch != null) {
                val branchField = builder.field("branchFilter")
                val branchFactory = branchField.factory
                val branchNode = ObjectNode(branchFactory)
                branch.serializeBranch(JsonBuilderContext(branchNode, branchFactory, branchField.mapper), service.serializationRegistry)
                branchField.consumer.invoke(branchNode)
            }

            if (statusFilters != null) {
                val arrayFactory = builder.factory
                val arrayNode = ArrayNode(arrayFactory)
                // The array is attached to the parent before it is filled, and elements added
                // afterwards land in that same node. Two statuses give a two-entry "statusFilter",
                // an empty list gives an empty array, and null leaves the key out.
                builder.node.set<JsonNode>("statusFilter", arrayNode)
                val arrayBuilder = JsonArrayBuilderContext(arrayNode, arrayFactory, builder.mapper)
                for (status in statusFilters) {
                    status.serializeJobExecutionDisplayStatus(arrayBuilder.newElement(), service.serializationRegistry)
                }
            }

            if (jobTriggerType != null) {
                // The trigger type serializes itself straight into the "jobTriggerFilter" field,
                // without a separate child node.
                jobTriggerType.serializeJobTriggerType(builder.field("jobTriggerFilter"), service.serializationRegistry)
            }

            val data = JsonObjectWrapper(node)
            // The id joins the method path with service.nextId(), so each subscription gets its
            // own flux. For example, if nextId returns 7, the id is
            // "JobExecutionService::executionChangedEvents/7".
            val id = FluxId<ExecutionDetailsStatusChangedEvent>("JobExecutionService::executionChangedEvents/" + service.nextId())
            // Each incoming packet gets a fresh call context and is parsed into an
            // ExecutionDetailsStatusChangedEvent. The ParseResult's third argument is null.
            val channel = openFluxChannel(id,
                service,
                source,
                { packet: Packet ->
                    val context = createCallContext(service)
                    ParseResult(parseExecutionDetailsStatusChangedEvent(packet.json, context), context, null)
                })
            // The reply to this call is not kept. Events reach the caller only through the
            // channel, and the PacketMeta ties the request to the flux id opened above.
            service.call("flux/JobExecutionService",
                "executionChangedEvents",
                data,
                false,
                PacketMeta(id.fluxId, 1))
            // Binding happens after the call is sent, and ties the flux to the same source that
            // owns the channel.
            bindFluxLifetime(id, service, source)
            channel
        }
    }

    suspend fun executionStepsCount(jobId: String): Int {
        return decorator.decorate {
            // The argument key is "jobExecutionId" even though the parameter is named jobId. The
            // reply is a single scalar, read as an Int.
            service.callNotNullDefaults("JobExecutionService", "executionStepsCount", jsonObject {
                put("jobExecutionId", jobId)
            }, true) { res, _ ->
                res.asValue().asInt()
            }
        }
    }

    suspend fun executionStepsStatsChannel2(
        lifetime: LifetimeSource,
        jobId: String
    ): InitializedChannel<JobExecutionStepStatusesDTO, JobExecutionStepStatusesDTO> {
        // Differs from executionChangedEvents in one way: the reply to the flux call is kept and
        // parsed as the first state. Both that reply and the later packets are parsed by
        // parseJobExecutionStepStatusesDTO.
        return decorator.decorate {
            val argumentObject = jsonObject { put("jobExecutionId", jobId) }
            val id: FluxId<JobExecutionStepStatusesDTO> = FluxId("JobExecutionService::executionStepsStatsChannel2/${service.nextId()}")
            // The flux channel is opened before the initial state is requested
            val resChannel = openFluxChannel(id, service, lifetime) { message ->
                val callContext = service.createCallContext()
                ParseResult(parseJobExecutionStepStatusesDTO(message.json, callContext), callContext, null)
            }
            val meta = PacketMeta(id.fluxId, 1)
            // callNotNull parses the reply with the call's own context. That reply becomes the
            // initial value of the returned channel.
            val firstResult = service.callNotNull(
                "flux/JobExecutionService",
                "executionStepsStatsChannel2",
                argumentObject,
                false,
                meta
            ) { res, callContext ->
                parseJobExecutionStepStatusesDTO(res, callContext)
            }
            bindFluxLifetime(id, service, lifetime)
            // Pairs the stream of later updates with the snapshot received from the call, so a
            // caller has a state before any packet arrives.
            InitializedChannel(
                resChannel,
                firstResult
            )
        }
    }


    suspend fun findExecution(id: String): JobExecutionDTO? {
        return decorator.decorate {
            // The request arguments are prepared through CommonHelpers under the key "id".
            // callWithParserDefaults backs the nullable return type.
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val args = ObjectNode(factory)
            val data = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(args, factory, objectMapper), "id", id, args)
            service.callWithParserDefaults("JobExecutionService", "findExecution", data) { json, callContext ->
                parseJobExecutionDTO(json, callContext)
            }
        }
    }

    suspend fun findExecutionDetails(jobExecutionId: String): JobExecutionDetailsDTO? {
        return decorator.decorate {
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val args = ObjectNode(factory)
            // Same shape as findExecution, but the argument key is "jobExecutionId" and the reply
            // is parsed as a JobExecutionDetailsDTO.
            val data = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(args, factory, objectMapper), "jobExecutionId", jobExecutionId, args)
            service.callWithParserDefaults("JobExecutionService", "findExecutionDetails", data) { json, callContext ->
                parseJobExecutionDetailsDTO(json, callContext)
            }
        }
    }


    suspend fun listExecutionDetails(
        jobId: String,
        branch: Branch?,
        status: ExecutionStatus?,
        jobTriggerType: JobTriggerType?,
        projectIdentifier: ProjectIdentifier?,
        batchInfo: BatchInfo?
    ) = decorator.decorate {
        // Here "statusFilter" holds a single ExecutionStatus, not a list as in
        // executionChangedEvents. Branch, status and trigger filters are left out when null.
        val payload = jsonObject {
            // "project" is always written, empty when no identifier is given
            field("project").obj {
                if (projectIdentifier != null) {
                    writeProjectIdentifier(projectIdentifier, this, service.serializationRegistry)
                }
            }
            putString("jobId", jobId)
            if (branch != null) {
                field("branchFilter").obj { branch.serializeBranch(this, service.serializationRegistry) }
            }
            if (status != null) {
                serializeExecutionStatus(status, field("statusFilter"), service.serializationRegistry)
            }
            if (jobTriggerType != null) {
                jobTriggerType.serializeJobTriggerType(field("jobTriggerFilter"), service.serializationRegistry)
            }
            // "batchInfo" is always written, empty when no batch info is given
            field("batchInfo").obj {
                if (batchInfo != null) {
                    writeBatchInfo(batchInfo, this, service.serializationRegistry)
                }
            }
        }
        // The reply is parsed as a batch. Each item is parsed with its own context by
        // parseJobExecutionDetailsDTO, and the method's return type is inferred from this call.
        service.callNotNullDefaults(
            "JobExecutionService",
            "listExecutionDetails",
            payload,
            true
        ) { json, callContext -> parseBatch(json, callContext) { item, itemContext -> parseJobExecutionDetailsDTO(item, itemContext) } }
    }

    suspend fun listScheduledAheadJobExecutions(
        jobExecutionId: String
    ): ScheduledAheadJobExecutionDTO {
        return decorator.decorate {
            val payload = jsonObject {
                putString("jobExecutionId", jobExecutionId)
            }
            // The reply must be non-null and is parsed into a single
            // ScheduledAheadJobExecutionDTO.
            service.callNotNullDefaults(
                "JobExecutionService",
                "listScheduledAheadJobExecutions",
                payload,
                true
            ) { json, callContext -> parseScheduledAheadJobExecutionDTO(json, callContext) }
        }
    }


    suspend fun stop(id: String) {
        val result = decorator.decorate {
            // Sends {"id": id} to "stop". The value produced by the decorate block is what the
            // method returns.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("id", id)
            service.call("JobExecutionService", "stop", JsonObjectWrapper(node), true)
        }
        return result
    }

    suspend fun stopAll(project: ProjectIdentifier?, jobId: String?, branch: Branch?) {
        val result = decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // "project" is always written, as an empty object when no project is given
            val projectField = context.field("project")
            val projectFactory = projectField.factory
            val projectNode = ObjectNode(projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
            if (project != null) {
                writeProjectIdentifier(project, projectContext, service.serializationRegistry)
            }
            projectField.consumer(projectNode)
            // jobId is passed to put even when null. Branch is written under "branch" only when
            // given, a different key from the "branchFilter" used by the listing and event
            // methods.
            context.put("jobId", jobId)
            if (branch != null) {
                val branchField = context.field("branch")
                val branchFactory = branchField.factory
                val branchNode = ObjectNode(branchFactory)
                branch.serializeBranch(JsonBuilderContext(branchNode, branchFactory, branchField.mapper), service.serializationRegistry)
                branchField.consumer(branchNode)
            }
            // All three filters travel in one request to "stopAll"; its result is the value
            // returned from the decorate block.
            service.call("JobExecutionService", "stopAll", JsonObjectWrapper(node), true)
        }
        return result
    }
}
