/*
 * Requests the executions of one job from JobExecutionService over a flux channel and returns what
 * JsonRequestWrapper.createInitializedChannel builds from the channel and the first list. State 0
 * builds the filter JSON, opens a channel under a fresh flux id and sends the initial request with
 * that id in its packet meta. State 1 picks up the response after a suspension. Both paths meet at
 * the final step, and the id and channel are kept in fields because locals do not survive a
 * suspension.
 */
package circlet.pipelines.api.impl

import android.support.v4.media.FluxIdAndLayoutHelpers
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.types.Branch
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.channels.BufferedChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.defaultOptions

internal class ExecutionsResultBlock(var proxy: JobExecutionServiceProxy, var source: LifetimeSource, var jobId: String, var branch: Branch?, var status: ExecutionStatus?, var triggerType: JobTriggerType?, var limit: Int, var project: ProjectIdentifier?, completion: Continuation<Any?>?) : SuspendLambda(1, completion),
    Function1<Continuation<Any?>, Any?> {
    override fun create(completion: Continuation<*>): Continuation<kotlin.Unit> {
        val create = ExecutionsResultBlock(proxy, source, jobId, branch, status, triggerType, limit, project, completion as Continuation<Any?>)
        return create as Continuation<kotlin.Unit>
    }

    override fun invoke(p1: Continuation<Any?>): Any? {
        return (create(p1) as ExecutionsResultBlock).invokeSuspend(Result.success(kotlin.Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Assigned on both branches, so the shared final step can use them whichever way the
        // method was entered.
        val id: FluxId<*>
        val openedChannel: BufferedChannel<*>
        val initial: Any?
        when (resumeState) {
            0 -> {
                val factory = CommonHelpers.newNodeFactory(result.getOrThrow(), 0)
                val node = ObjectNode(factory)
                val context = JsonBuilderContext(node, factory, defaultOptions)
                // The project object is always written, empty when no project is given
                val projectField = context.field("project")
                val projectFactory = projectField.valueFactory
                val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
                val projectContext = JsonBuilderContext(projectNode, projectFactory, projectField.valueOptions)
                project?.let { project ->
                    serializeProjectIdentifier(project, projectContext, proxy.service.serializationRegistry)
                }
                projectField.setter.invoke(projectNode)
                // jobId is non-null and always written, unlike the optional filters around it.
                context.putString("jobId", jobId)
                branch?.let { branch ->
                    val branchField = context.field("branchFilter")
                    val branchFactory = branchField.valueFactory
                    val branchNode = CommonHelpers.newObjectNode(branchFactory, branchFactory)
                    serializeBranch(branch, JsonBuilderContext(branchNode, branchFactory, branchField.valueOptions), proxy.service.serializationRegistry)
                    branchField.setter.invoke(branchNode)
                }
                // status is a mutable property, so the null check does not narrow its type and !!
                // is needed. A single status is written under statusFilter, not an array.
                if (status != null) {
                    serializeExecutionStatus(status!!, context.field("statusFilter"), proxy.service.serializationRegistry)
                }
                if (triggerType != null) {
                    serializeJobTriggerType(triggerType!!, context.field("jobTriggerFilter"), proxy.service.serializationRegistry)
                }
                // Adds limit as an integer field and wraps the finished root node as the request
                // body.
                val wrapper = JsonRequestWrapper.addIntFieldAndWrap(context, limit, "limit", node)
                // The id joins the fixed prefix with the next number drawn from
                // proxy.service.nextId().
                id = FluxId(FluxIdAndLayoutHelpers.fluxId("JobExecutionService::executions/", proxy.service.nextId()))
                val value11 = ExecutionsResultChannel(proxy, null)
                // The channel is opened with ExecutionsResultChannel under this id and the source
                // lifetime before the initial request goes out.
                openedChannel = openFluxChannel(id, proxy.service, source, value11)
                val meta = PacketMeta(id.fluxId, 1)
                // Saved before suspending, so state 1 can recover the id and channel after the
                // resume.
                this.fluxId = id
                this.channel = openedChannel
                resumeState = 1
                // ExecutionsResultInitialBlock parses the reply. A result that did not suspend
                // falls straight through to the final step.
                initial = proxy.service.callNotNull("flux/JobExecutionService", "executions", wrapper, false, meta, ExecutionsResultInitialBlock(null), this)
                if (initial === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Resumed with the initial list after the call suspended
            1 -> {
                openedChannel = channel!!
                id = fluxId!!
                initial = result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The cast throws ClassCastException if the parser produced anything but a list. The same
        // source lifetime used to open the channel is passed again.
        return JsonRequestWrapper.createInitializedChannel(id, proxy.service, source, openedChannel, initial as List<*>)
    }

    /**
     * Set only in state 0 and read with !! in state 1.
     */
    private var fluxId: FluxId<*>? = null
    private var channel: BufferedChannel<*>? = null
    private var resumeState: Int = 0
}
