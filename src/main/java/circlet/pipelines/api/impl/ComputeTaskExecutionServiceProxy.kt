/*
 * Calls to ComputeTaskExecutionService are turned into remote calls through an ApiService. Each
 * method puts its string arguments as fields of one JSON object, sends it under the service name
 * "ComputeTaskExecutionService" and the method's own name, and parses the JSON reply into a DTO.
 * executionServiceOverviewV2 returns one parsed value. The three channel methods pass the first
 * parsed reply, a parser for later packets and the caller's lifetime to bindFluxLifetime, which
 * yields the returned channel. The ApiService given to the constructor is the only shared state.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputeTaskExecutionService
import circlet.pipelines.api.ServiceExecutionOverviewDTOBase
import circlet.pipelines.api.StepExecutionHostActionOverviewDTOBase
import circlet.pipelines.api.StepExecutionOverviewDTOBase
import circlet.pipelines.api.StepsExecutionOverviewDTOBase
import circlet.platform.api.CallContext
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.client.ApiService
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.client.createCallContext
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds no state but the ApiService, which every method uses to send its request and which the
 * channel methods also use to make contexts for parsing later packets.
 */
class ComputeTaskExecutionServiceProxy(private val service: ApiService) : ComputeTaskExecutionService {
    /**
     * Makes one request and one reply, sending a JSON object with the three fields computeTaskId,
     * stepExecutionId and serviceExecutionId; the result is whatever
     * parseServiceExecutionOverviewDTOBase returns for the reply, and the return type allows null.
     */
    override suspend fun executionServiceOverviewV2(
        computeTaskId: String,
        stepExecutionId: String,
        serviceExecutionId: String
    ): ServiceExecutionOverviewDTOBase? {
        // The suspend lambda is not stored or reused; it runs exactly once, in the return
        // statement below.
        val result: suspend () -> ServiceExecutionOverviewDTOBase? = {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("computeTaskId", computeTaskId)
            context.put("stepExecutionId", stepExecutionId)
            context.put("serviceExecutionId", serviceExecutionId)
            val request = JsonObjectWrapper(node)
            service.call(
                "ComputeTaskExecutionService",
                "executionServiceOverviewV2",
                request,
                true
            ) { it: JsonElement, callCtx: CallContext ->
                parseServiceExecutionOverviewDTOBase(it, callCtx)
            }
        }
        return result()
    }

    /**
     * Only this method calls requireApiFlag, checking HostActionSupport before any JSON is built
     * or any call is sent.
     */
    override suspend fun executionStepHostActionOverviewChannelV2(
        lifetime: LifetimeSource,
        computeTaskId: String,
        stepExecutionActionId: String
    ): InitializedChannel<StepExecutionHostActionOverviewDTOBase?> {
        // The two parsers differ in context: the first reply is parsed with the CallContext that
        // service.call supplies, while each later packet's payload is parsed with a context newly
        // made by createCallContext(service).
        val result: suspend () -> InitializedChannel<StepExecutionHostActionOverviewDTOBase?> = {
            requireApiFlag(ComputeTaskExecutionService.Flags.HostActionSupport, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("computeTaskId", computeTaskId)
            context.put("stepExecutionActionId", stepExecutionActionId)
            val request = JsonObjectWrapper(node)
            val initial: suspend (JsonElement, CallContext) -> StepExecutionHostActionOverviewDTOBase? = { it, callCtx ->
                parseStepExecutionHostActionOverviewDTOBase(it, callCtx)
            }
            val channel: suspend (Packet) -> StepExecutionHostActionOverviewDTOBase? = { packet ->
                parseStepExecutionHostActionOverviewDTOBase(packet.payload, createCallContext(service))
            }
            val initialValue = service.call(
                "ComputeTaskExecutionService",
                "executionStepHostActionOverviewChannelV2",
                request,
                true,
                initial
            )
            bindFluxLifetime(initialValue, channel, lifetime)
        }
        return result()
    }

    /**
     * Follows the same steps as the host-action channel, with no flag check; the request carries
     * computeTaskId and stepExecutionId.
     */
    override suspend fun executionStepOverviewChannelV2(
        lifetime: LifetimeSource,
        computeTaskId: String,
        stepExecutionId: String
    ): InitializedChannel<StepExecutionOverviewDTOBase?> {
        // bindFluxLifetime gets the parsed first value, the packet parser and the caller's
        // lifetime, and its result is what this method returns.
        val result: suspend () -> InitializedChannel<StepExecutionOverviewDTOBase?> = {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("computeTaskId", computeTaskId)
            context.put("stepExecutionId", stepExecutionId)
            val request = JsonObjectWrapper(node)
            val initial: suspend (JsonElement, CallContext) -> StepExecutionOverviewDTOBase? = { it, callCtx ->
                parseStepExecutionOverviewDTOBase(it, callCtx)
            }
            val channel: suspend (Packet) -> StepExecutionOverviewDTOBase? = { packet ->
                parseStepExecutionOverviewDTOBase(packet.payload, createCallContext(service))
            }
            val initialValue = service.call(
                "ComputeTaskExecutionService",
                "executionStepOverviewChannelV2",
                request,
                true,
                initial
            )
            bindFluxLifetime(initialValue, channel, lifetime)
        }
        return result()
    }

    /**
     * Only one field is sent, so the JsonBuilderContext is used inline and not kept in a variable.
     */
    override suspend fun executionStepsChannelV2(
        lifetime: LifetimeSource,
        computeTaskId: String
    ): InitializedChannel<StepsExecutionOverviewDTOBase?> {
        // Packets are parsed with the same function as the first reply, so both give
        // StepsExecutionOverviewDTOBase values, and either may be null.
        val result: suspend () -> InitializedChannel<StepsExecutionOverviewDTOBase?> = {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).put("computeTaskId", computeTaskId)
            val request = JsonObjectWrapper(node)
            val initial: suspend (JsonElement, CallContext) -> StepsExecutionOverviewDTOBase? = { it, callCtx ->
                parseStepsExecutionOverviewDTOBase(it, callCtx)
            }
            val channel: suspend (Packet) -> StepsExecutionOverviewDTOBase? = { packet ->
                parseStepsExecutionOverviewDTOBase(packet.payload, createCallContext(service))
            }
            val initialValue = service.call(
                "ComputeTaskExecutionService",
                "executionStepsChannelV2",
                request,
                true,
                initial
            )
            bindFluxLifetime(initialValue, channel, lifetime)
        }
        return result()
    }
}
