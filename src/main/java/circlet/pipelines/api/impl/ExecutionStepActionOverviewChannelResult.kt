/*
 * Opens a flux channel on JobExecutionService for one step action's overview and returns its first
 * value together with the stream of later updates. invoke builds a JSON argument object, opens a
 * buffered channel under a new flux id, makes the initial call tagged with that id, then binds the
 * flux to the caller's lifetime. ExecutionStepActionOverviewChannelResultChannel parses update
 * packets, and ExecutionStepActionOverviewChannelResultInitial parses the initial reply.
 */
package circlet.pipelines.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.pipelines.api.StepExecutionHostActionOverviewDTOBase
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

internal class ExecutionStepActionOverviewChannelResult(
    private val proxy: JobExecutionServiceProxy,
    private val lifetime: LifetimeSource,
    private val jobExecutionId: String,
    private val stepExecutionActionId: String,
) : suspend () -> InitializedChannel<StepExecutionHostActionOverviewDTOBase> {
    override suspend fun invoke(): InitializedChannel<StepExecutionHostActionOverviewDTOBase> {
        // The factory and root object are locals, so repeated invocations never share argument
        // state.
        val jsonNodeFactory = JsonNodeFactory(false)
        val baseObject = ObjectNode(jsonNodeFactory)

        val b = JsonBuilderContext(baseObject, jsonNodeFactory, objectMapper)
        b.put("jobExecutionId", jobExecutionId)
        // The helper receives the builder, the last key and value and the root object; its wrapper
        // is sent as the call's arguments.
        val jsonObjectWrapper: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(b, "stepExecutionActionId", stepExecutionActionId, baseObject)

        // The update channel is opened before the initial value is requested
        val channelId = FluxId<Any>("JobExecutionService::executionStepActionOverviewChannel/" + proxy.service.nextId())
        val channel: BufferedChannel<Any> =
            openFluxChannel(channelId, proxy.service, lifetime, ExecutionStepActionOverviewChannelResultChannel(proxy))

        val packetMeta = PacketMeta(channelId.fluxId, 1)
        val initialValue: StepExecutionHostActionOverviewDTOBase = proxy.service.callNotNull(
            "flux/JobExecutionService",
            "executionStepActionOverviewChannel",
            jsonObjectWrapper,
            false,
            packetMeta,
            ExecutionStepActionOverviewChannelResultInitial()
        )

        // Reached only after the initial call returns, so a failing call throws before the flux is
        // bound to the lifetime.
        bindFluxLifetime(channelId, proxy.service, lifetime)

        return InitializedChannel(channel, initialValue)
    }
}
