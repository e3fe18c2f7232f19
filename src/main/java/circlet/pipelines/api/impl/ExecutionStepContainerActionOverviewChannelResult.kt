/*
 * Opens a flux channel on JobExecutionService for a container action's overview, keyed by job
 * execution, step execution and action meta ids, and returns its first value with the stream of
 * later updates. invoke builds the JSON arguments, opens a buffered channel under a new flux id,
 * makes the initial call tagged with that id, and then binds the flux to the caller's lifetime.
 * ExecutionStepContainerActionOverviewChannelResultChannel parses update packets, and
 * ExecutionStepContainerActionOverviewChannelResultInitial parses the initial reply.
 */
package circlet.pipelines.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.pipelines.api.StepExecutionContainerActionOverviewDTOBase
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.BufferedChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ExecutionStepContainerActionOverviewChannelResult(
    private val proxy: JobExecutionServiceProxy,
    private val lifetime: LifetimeSource,
    private val jobExecutionId: String,
    private val stepExecutionId: String,
    private val actionMetaId: String,
) : suspend () -> InitializedChannel<StepExecutionContainerActionOverviewDTOBase> {
    override suspend fun invoke(): InitializedChannel<StepExecutionContainerActionOverviewDTOBase> {
        // The factory and root object are locals, so repeated invocations never share argument
        // state.
        val jsonNodeFactory = JsonNodeFactory(false)
        val baseObject = ObjectNode(jsonNodeFactory)

        val b = JsonBuilderContext(baseObject, jsonNodeFactory, objectMapper)
        b.put("jobExecutionId", jobExecutionId)
        b.put("stepExecutionId", stepExecutionId)
        // The first two ids go in through put, and the third through the helper, whose wrapper
        // becomes the call's arguments.
        val jsonObjectWrapper: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(b, "actionMetaId", actionMetaId, baseObject)

        // The update channel is opened before the initial value is requested
        val channelId = FluxId<Any>("JobExecutionService::executionStepContainerActionOverviewChannel/" + proxy.service.nextId())
        val channel: BufferedChannel<Any> =
            openFluxChannel(channelId, proxy.service, lifetime, ExecutionStepContainerActionOverviewChannelResultChannel(proxy))

        val packetMeta = PacketMeta(channelId.fluxId, 1)
        val initialValue: StepExecutionContainerActionOverviewDTOBase = proxy.service.callNotNull(
            "flux/JobExecutionService",
            "executionStepContainerActionOverviewChannel",
            jsonObjectWrapper,
            false,
            packetMeta,
            ExecutionStepContainerActionOverviewChannelResultInitial()
        )

        // Reached only after the initial call returns, so a failing call throws before the flux is
        // bound to the lifetime.
        bindFluxLifetime(channelId, proxy.service, lifetime)

        return InitializedChannel(channel, initialValue)
    }
}
