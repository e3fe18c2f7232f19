/*
 * Client side of a resources status service, where each call returns a live channel of status
 * lists. Each method builds a JSON request body, opens a flux channel under a fresh id, and sends
 * the call to "flux/ResourcesStatusService" with that id in the packet meta. It then joins the
 * channel and the parsed first reply into an InitializedChannel. The first reply and the packets
 * that arrive on the channel both go through the same parse functions at the end of the file, so
 * both have one shape. The init block registers the API with the transport when the proxy is
 * built, so registration always comes before any call.
 */
package circlet.pipelines.api.impl

import circlet.blogs.api.impl.FluxChannelHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.pipelines.api.ResourcesStatus
import circlet.pipelines.api.ResourcesStatusDTO
import circlet.pipelines.api.ResourcesStatusDTO.JobExecution
import circlet.pipelines.api.ResourcesStatusService
import circlet.pipelines.types.Branch
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.asText
import runtime.json.elements
import runtime.json.getElement
import runtime.json.defaultJsonSettings

class ResourcesStatusServiceProxy(
    private val service: ApiService,
    decorator: ResourcesStatusServiceApiDecorators
) : ResourcesStatusService {
    /**
     * Kept under the wider ApiDecorator type; each method runs its whole body inside decorate, so
     * request building, channel opening and the call all happen within it.
     */
    private val decorator: ApiDecorator = decorator

    init {
        // Runs once per proxy instance, in the constructor, so no method on this object can reach
        // the transport before the API name is registered.
        service.transport.registerApi("ResourcesStatusService", "85cccf20064f78bde2cbb9161df64346fad61b2d")
    }

    /**
     * The request body is {"jobExecutionIds": [...]}, with ids in list order; for example, ids
     * ["a", "b"] send {"jobExecutionIds":["a","b"]}, and an empty list still sends an empty array.
     */
    override suspend fun jobExecutionsResourcesStatus(source: LifetimeSource, jobExecutionIds: List<String>): InitializedChannel<List<JobExecution>, List<JobExecution>> {
        return decorator.decorate {
            val _factory = JsonNodeFactory(false)
            val _node = ObjectNode(_factory)
            val _root = JsonBuilderContext(_node, _factory, defaultJsonSettings)
            val _arrayFactory = _root.factory
            val _arrayNode = ArrayNode(_arrayFactory)
            // The array is attached to the root before it is filled; items added through the array
            // builder below land in the body because the node is shared.
            _root.node.set<JsonNode>("jobExecutionIds", _arrayNode)
            val _b0 = JsonArrayBuilderContext(_arrayNode, _arrayFactory, _root.mapper)
            for (_b1 in jobExecutionIds) {
                _b0.add(_b1)
            }

            val _wrapper_r = JsonObjectWrapper(_node)

            // service.nextId() makes each call's flux id distinct, so two calls for the same ids
            // still get separate channels; the same id goes into the packet meta below.
            val _id = FluxId<List<JobExecution>>("ResourcesStatusService::jobExecutionsResourcesStatus/${service.nextId()}")
            // The channel is opened before the call is sent, so it already exists when the call
            // goes out; each packet gets a new call context and is parsed into a job execution
            // list.
            val _jobExecutionsResourcesStatus = _id.openFluxChannel(service, source) { packet: Packet ->
                val callContext = createCallContext(service)
                ParseResult(parseJobExecutionStatusList(packet.json, callContext), callContext, null)
            }
            val _meta = PacketMeta(_id.fluxId, 1)
            // The first reply is parsed with the same function as later packets, so the initial
            // value and the updates have the same type.
            val _events = service.callNotNull("flux/ResourcesStatusService", "jobExecutionsResourcesStatus", _wrapper_r, false, _meta) {
                json: JsonElement, context: CallContext -> parseJobExecutionStatusList(json, context)
            }
            // The flux id, the open channel and the parsed first reply are joined into the
            // returned channel.
            FluxChannelHelpers.createInitializedChannel(_id, service, source, _jobExecutionsResourcesStatus, _events)
        }
    }

    /**
     * The body has three fields: "jobIds" as an array, then "project" and "branch" as objects,
     * filled only when the argument is non-null.
     */
    suspend fun jobsResourcesStatus(source: LifetimeSource, jobIds: List<String>, project: ProjectIdentifier?, branch: Branch?) =
        decorator.decorate {
            val _factory = JsonNodeFactory(false)
            val _node = ObjectNode(_factory)
            val _root = JsonBuilderContext(_node, _factory, defaultJsonSettings)
            val _arrayFactory = _root.factory
            val _arrayNode = ArrayNode(_arrayFactory)
            _root.node.set<JsonNode>("jobIds", _arrayNode)
            val _b0 = JsonArrayBuilderContext(_arrayNode, _arrayFactory, _root.mapper)
            for (_b1 in jobIds) {
                _b0.add(_b1)
            }

            // An absent project or branch is still sent as an empty object.
            val _projectValue = _root.field("project")
            val _projectFactory = _projectValue.factory
            val _projectNode = ObjectNode(_projectFactory)
            val _wrapper_j_project = JsonBuilderContext(_projectNode, _projectFactory, _projectValue.mapper)
            if (project != null) {
                serializeProjectIdentifier(project, _wrapper_j_project, service.serializationRegistry)
            }
            // The project object is written into the "project" field only after it has been
            // serialized, so the body carries the finished object.
            _projectValue.sink(_projectNode)

            val _branchValue = _root.field("branch")
            val _branchFactory = _branchValue.factory
            val _branchNode = ObjectNode(_branchFactory)
            val _wrapper_j_branch = JsonBuilderContext(_branchNode, _branchFactory, _branchValue.mapper)
            if (branch != null) {
                branch.serializeBranch(_wrapper_j_branch, service.serializationRegistry)
            }
            _branchValue.sink(_branchNode)

            val _wrapper_r = JsonObjectWrapper(_node)

            val _id = FluxId<List<ResourcesStatusDTO.Job>>("ResourcesStatusService::jobsResourcesStatus/${service.nextId()}")
            val _jobsResourcesStatus = _id.openFluxChannel(service, source) { packet: Packet ->
                val callContext = createCallContext(service)
                ParseResult(parseJobStatusList(packet.json, callContext), callContext, null)
            }
            val _meta = PacketMeta(_id.fluxId, 1)
            val _events = service.callNotNull("flux/ResourcesStatusService", "jobsResourcesStatus", _wrapper_r, false, _meta) {
                json: JsonElement, context: CallContext -> parseJobStatusList(json, context)
            }
            FluxChannelHelpers.createInitializedChannel(_id, service, source, _jobsResourcesStatus, _events)
        }

    /**
     * The body is a single string field, for example {"jobExecutionId":"e1"}, and the channel
     * carries step execution status lists.
     */
    suspend fun stepExecutionsResourcesStatus(source: LifetimeSource, jobExecutionId: String) =
        decorator.decorate {
            val _factory = JsonNodeFactory(false)
            val _node = ObjectNode(_factory)
            JsonBuilderContext(_node, _factory, defaultJsonSettings).put("jobExecutionId", jobExecutionId)
            val _wrapper_r = JsonObjectWrapper(_node)

            val _id = FluxId<List<ResourcesStatusDTO.StepExecution>>("ResourcesStatusService::stepExecutionsResourcesStatus/${service.nextId()}")
            val _stepExecutionsResourcesStatus = _id.openFluxChannel(service, source) { packet: Packet ->
                val callContext = createCallContext(service)
                ParseResult(parseStepExecutionStatusList(packet.json, callContext), callContext, null)
            }
            val _meta = PacketMeta(_id.fluxId, 1)
            val _events = service.callNotNull("flux/ResourcesStatusService", "stepExecutionsResourcesStatus", _wrapper_r, false, _meta) {
                json: JsonElement, context: CallContext -> parseStepExecutionStatusList(json, context)
            }
            FluxChannelHelpers.createInitializedChannel(_id, service, source, _stepExecutionsResourcesStatus, _events)
        }
}

// Each status list is a JSON array of objects: the id of the job, execution or step, and its resourcesStatus.

private fun JsonElement.statuses(): List<JsonElement> = (this as JsonArray).elements().toList()

/**
 * Reads the "resourcesStatus" text and looks up the enum constant with that exact name; a missing
 * field fails at !!, and an unknown name makes valueOf throw IllegalArgumentException.
 */
private fun JsonElement.resourcesStatus(): ResourcesStatus = ResourcesStatus.valueOf(getElement("resourcesStatus", this)!!.asText())

/**
 * For each array element, for example {"jobExecutionId":"e1","resourcesStatus":S}, this yields
 * JobExecution("e1", the constant named S); input that is not a JsonArray fails in the cast inside
 * statuses().
 */
private fun parseJobExecutionStatusList(json: JsonElement, context: CallContext): List<JobExecution> =
    json.statuses().map { JobExecution(getElement("jobExecutionId", it)!!.asText(), it.resourcesStatus()) }

/**
 * Same mapping as above, with the id read from "jobId"; a missing id fails at !!.
 */
private fun parseJobStatusList(json: JsonElement, context: CallContext): List<ResourcesStatusDTO.Job> =
    json.statuses().map { ResourcesStatusDTO.Job(getElement("jobId", it)!!.asText(), it.resourcesStatus()) }

/**
 * Same mapping, with the id read from "stepExecutionId"; the element order of the array is kept in
 * the result list.
 */
private fun parseStepExecutionStatusList(json: JsonElement, context: CallContext): List<ResourcesStatusDTO.StepExecution> =
    json.statuses().map { ResourcesStatusDTO.StepExecution(getElement("stepExecutionId", it)!!.asText(), it.resourcesStatus()) }
