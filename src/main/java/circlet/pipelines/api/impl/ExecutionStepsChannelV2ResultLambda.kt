/*
 * Subscribes to all steps of a job execution. It builds a one-field JSON request, opens a flux
 * channel under a fresh id, makes the initial call tagged with that id, and hands everything to
 * JsonRequestWrapper.createInitializedChannel. Pushed packets and the first response both decode
 * to a list of StepExecutionOverviewDTOBase.
 */
package circlet.pipelines.api.impl

import android.support.v4.media.FluxIdAndLayoutHelpers
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.pipelines.api.StepExecutionOverviewDTOBase
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class ExecutionStepsChannelV2ResultLambda (
    private val proxy: JobExecutionServiceProxy,
    private val source: LifetimeSource,
    private val jobExecutionId: String
) {
    public suspend operator fun invoke(): InitializedChannel<List<circlet.pipelines.api.StepExecutionOverviewDTOBase>> {
        // Request body: { jobExecutionId }
        val nodeFactory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node: ObjectNode = ObjectNode(nodeFactory)
        // Only jobExecutionId goes into the body, so the builder context is made inline and the
        // node is wrapped straight away.
        val requestBody: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(
            JsonBuilderContext(node, nodeFactory, objectMapper),
            "jobExecutionId",
            jobExecutionId,
            node
        )
        // The id is the method prefix plus the service's nextId value, shared by the channel and
        // the packet meta.
        val fluxId = FluxId<List<StepExecutionOverviewDTOBase>>(
            FluxIdAndLayoutHelpers.fluxId("JobExecutionService::executionStepsChannelV2/", proxy.service.nextId())
        )
        val result = openFluxChannel(
            fluxId,
            proxy.service,
            source,
            ExecutionStepsChannelV2ChannelLambda(proxy)::invoke
        )
        // The packet meta puts the channel's flux id on the initial call.
        val packetMeta: PacketMeta = PacketMeta(fluxId.fluxId, 1)
        val result2: List<StepExecutionOverviewDTOBase> = proxy.service.callNotNull(
            "flux/JobExecutionService",
            "executionStepsChannelV2",
            requestBody,
            false,
            packetMeta,
            ExecutionStepsChannelV2InitialLambda()::invoke
        )
        // There is no separate bindFluxLifetime call here. fluxId, the service and source go to
        // createInitializedChannel along with the channel and the first list.
        return JsonRequestWrapper.createInitializedChannel(fluxId, proxy.service, source, result, result2)
    }
}
