/*
 * Builds the JSON request for JobExecutionService executionsPaged from optional filters and sends
 * it through ApiService.callNotNullDefaults, with ExecutionsPagedResultParser reading the reply.
 * It runs as a resumable state machine: state 0 writes the request and makes the call, and state 1
 * returns the value delivered after a suspension. invoke never runs the receiving instance. create
 * copies the captured proxy and filters into a new instance bound to the caller's continuation, so
 * each run keeps its own resumeState.
 */
package circlet.pipelines.api.impl

import com.fasterxml.jackson.databind.JsonNode
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultOptions

internal class ExecutionsPagedResultBlock(var proxy: JobExecutionServiceProxy, var jobId: String?, var repositoryFilter: String?, var branch: Branch?, var statusFilters: List<JobExecutionDisplayStatus>?, var triggerType: JobTriggerType?, var batchInfo: BatchInfo?, var project: ProjectIdentifier?, completion: Continuation<Any?>?) : SuspendLambda(1, completion),
    Function1<Continuation<Any?>, Any?> {
    public override fun create(completion: Continuation<*>): Continuation<kotlin.Unit> {
        val value: ExecutionsPagedResultBlock = ExecutionsPagedResultBlock(proxy, jobId, repositoryFilter, branch, statusFilters, triggerType, batchInfo, project, completion as Continuation<Any?>)
        return (value as Continuation<kotlin.Unit>)
    }

    override fun invoke(p1: Continuation<Any?>): Any? {
        return (create(p1) as ExecutionsPagedResultBlock).invokeSuspend(Result.success(kotlin.Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (resumeState) {
            0 -> {
                // getOrThrow rethrows a failure passed in at start before any JSON is built;
                // invoke always starts with Unit.
                val factory = CommonHelpers.newNodeFactory(result.getOrThrow(), 0)
                val node = ObjectNode(factory)
                val context = JsonBuilderContext(node, factory, defaultOptions)
                // The batchInfo and project objects are always written, empty when not given
                val batchInfoField = context.field("batchInfo")
                val batchInfoFactory = batchInfoField.valueFactory
                val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
                val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoField.valueOptions)
                batchInfo?.let { batchInfo ->
                    serializeBatchInfo(batchInfo, batchInfoContext, proxy.service.serializationRegistry)
                }
                // The setter attaches the nested node to the root only after it has been filled.
                batchInfoField.setter.invoke(batchInfoNode)
                val projectField = context.field("project")
                val projectFactory = projectField.valueFactory
                val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
                val projectContext = JsonBuilderContext(projectNode, projectFactory, projectField.valueOptions)
                project?.let { id ->
                    serializeProjectIdentifier(id, projectContext, proxy.service.serializationRegistry)
                }
                projectField.setter.invoke(projectNode)
                // jobId and repositoryFilter are left out entirely when null rather than written
                // as JSON nulls.
                jobId?.let { context.putString("jobId", it) }
                repositoryFilter?.let { context.putString("repositoryFilter", it) }
                // Request keys differ from the parameter names: the branch goes under branchFilter
                // and the trigger type under jobTriggerFilter.
                branch?.let { branch ->
                    val branchField = context.field("branchFilter")
                    val branchFactory = branchField.valueFactory
                    val branchNode = CommonHelpers.newObjectNode(branchFactory, branchFactory)
                    serializeBranch(branch, JsonBuilderContext(branchNode, branchFactory, branchField.valueOptions), proxy.service.serializationRegistry)
                    branchField.setter.invoke(branchNode)
                }
                // The array is attached under statusFilter before it is filled, and each status is
                // serialized into its own element in list order. Two statuses give a two-element
                // array. An empty list still sends an empty array, while null leaves the key out.
                statusFilters?.let { statusFilters ->
                    val arrayFactory = context.factory
                    val arrayNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
                    context.node.set<JsonNode>("statusFilter", arrayNode)
                    val arrayContext = JsonArrayBuilderContext(arrayNode, arrayFactory, context.options)
                    statusFilters.forEach {
                        serializeJobExecutionDisplayStatus(it, arrayContext.addElement(), proxy.service.serializationRegistry)
                    }
                }
                // The trigger type is serialized straight into the field handle, with no
                // intermediate object node.
                triggerType?.let { triggerType ->
                    serializeJobTriggerType(triggerType, context.field("jobTriggerFilter"), proxy.service.serializationRegistry)
                }
                val wrapper = JsonObjectWrapper(node)
                // Set before the call so that, if the call suspends, the resume returns its value
                // instead of sending the request again.
                resumeState = 1
                // The service and method names select the remote operation, and
                // ExecutionsPagedResultParser turns the response JSON into the value this block
                // returns.
                val response = ApiService.callNotNullDefaults(proxy.service, "JobExecutionService", "executionsPaged", wrapper, true, ExecutionsPagedResultParser(null), this)
                // A suspension marker is passed up unchanged, so the caller also suspends until
                // this continuation is resumed.
                if (response === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return response
            }
            // Resumed with the response after the call suspended
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * 0 before the call and 1 once it has been made; any other value makes invokeSuspend throw.
     */
    private var resumeState: Int = 0
}
