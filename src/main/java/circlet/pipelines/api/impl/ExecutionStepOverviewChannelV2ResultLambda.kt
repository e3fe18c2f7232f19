/*
 * Subscribes to one step's overview. It builds a JSON request naming the job and step executions,
 * opens a flux channel under a fresh id, makes the initial call tagged with that id, then binds
 * the id to the caller's lifetime. The channel lambda parses later pushes and the initial lambda
 * parses the first value.
 */
package circlet.pipelines.api.impl

import android.support.v4.media.FluxIdAndLayoutHelpers
import androidx.profileinstaller.CommonHelpers
import circlet.pipelines.api.StepExecutionOverviewDTOBase
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class ExecutionStepOverviewChannelV2ResultLambda (
    private val proxy: JobExecutionServiceProxy,
    private val source: LifetimeSource,
    private val jobExecutionId: String,
    private val stepExecutionId: String
) {
    public suspend operator fun invoke(): InitializedChannel<circlet.pipelines.api.StepExecutionOverviewDTOBase> {
        // Request body: { jobExecutionId, stepExecutionId }
        val nodeFactory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node: ObjectNode = ObjectNode(nodeFactory)
        val context: JsonBuilderContext = JsonBuilderContext(node, nodeFactory, objectMapper)
        context.put("jobExecutionId", jobExecutionId)
        // The builder context has already written jobExecutionId into node; this adds
        // stepExecutionId to the same node and wraps it as the body.
        val requestBody: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(context, "stepExecutionId", stepExecutionId, node)
        // The id joins a method-specific prefix with the service's nextId value, and it is reused
        // for the channel, the packet meta and the lifetime binding.
        val fluxId = FluxId<StepExecutionOverviewDTOBase>(
            FluxIdAndLayoutHelpers.fluxId("JobExecutionService::executionStepOverviewChannelV2/", proxy.service.nextId())
        )
        // The channel is opened under fluxId before the request that carries that id is sent.
        val result = openFluxChannel(
            fluxId,
            proxy.service,
            source,
            ExecutionStepOverviewChannelV2ChannelLambda(proxy)::invoke
        )
        val packetMeta: PacketMeta = PacketMeta(fluxId.fluxId, 1)
        val result2: StepExecutionOverviewDTOBase = proxy.service.callNotNull (
            "flux/JobExecutionService",
            "executionStepOverviewChannelV2",
            requestBody,
            false,
            packetMeta,
            ExecutionStepOverviewChannelV2InitialLambda()::invoke
        )
        // Binding runs only after the initial call has returned, and it ties fluxId to source.
        bindFluxLifetime(fluxId, proxy.service, source)
        return InitializedChannel<StepExecutionOverviewDTOBase>(result, result2)
    }
}
