/*
 * Opens live log tails for a compute task, a step, a step's service container or a step action.
 * Each method builds a JSON request with the identifiers and a size, sends it with call inside a
 * newChannel block, and wraps the returned LogsDTO in an InitializedChannel. That channel's flux
 * handler parses later elements with parseLogsDTO and passes packets to the proxy's receive, bound
 * to the caller's LifetimeSource. The service and action tails check the HostActionSupport flag
 * before building anything.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputeTaskExecutionService
import circlet.pipelines.api.ComputeTaskLogService
import circlet.pipelines.api.LogsDTO
import circlet.pipelines.api.ServiceContainerQuery
import circlet.platform.api.CallContext
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.client.fluxHandler
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.defaultJsonOptions

private class ComputeTaskLogServiceProxy : ComputeTaskLogService {
    /**
     * Task-level tail: the request carries only computeTaskId and size, with no flag check.
     */
    override suspend fun getComputeExecutionTail(source: LifetimeSource, computeTaskId: String, size: Int): InitializedChannel = newChannel {
        // A fresh factory and root object are made per call, so no request state is shared between
        // calls.
        val factory = JsonNodeFactory(false)
        val json = JsonBuilderContext(ObjectNode(factory), factory, defaultJsonOptions)
        json.putString("computeTaskId", computeTaskId)
        json.putInt(size, "size")
        // The reply is read as a LogsDTO, and that snapshot becomes the channel's first value
        // before any streamed updates.
        val logs: LogsDTO = call(json)
        // The labelled this@ComputeTaskLogServiceProxy makes packets go to the proxy's own receive
        // rather than to a receiver of the newChannel block.
        InitializedChannel(logs, fluxHandler({ element: JsonElement, context: CallContext ->
            parseLogsDTO(element, context)
        }, { packet: Packet ->
            this@ComputeTaskLogServiceProxy.receive(packet)
        }, source))
    }

    override suspend fun getComputeServiceTail(source: LifetimeSource, computeTaskId: String, stepExecutionId: String, size: Int, query: ServiceContainerQuery?): InitializedChannel = newChannel {
        // the server has to support host actions before a tail can be opened
        requireApiFlag(ComputeTaskExecutionService.Flags.HostActionSupport, null)
        val factory = JsonNodeFactory(false)
        val json = JsonBuilderContext(ObjectNode(factory), factory, defaultJsonOptions)
        json.putString("computeTaskId", computeTaskId)
        json.putString("stepExecutionId", stepExecutionId)
        // "query" is always written, empty when no query is given
        val queryValue = json.putValue("query")
        val queryNode = ObjectNode(queryValue.factory)
        val queryJson = JsonBuilderContext(queryNode, queryValue.factory, queryValue.options)
        if (query != null) {
            writeQuery(query, queryJson)
        }
        // The node is attached only after it is filled; with a null query it stays empty and the
        // request holds "query": {}.
        queryValue.assign(queryNode)
        json.putInt(size, "size")
        val logs: LogsDTO = call(json)
        InitializedChannel(logs, fluxHandler({ element: JsonElement, context: CallContext ->
            parseLogsDTO(element, context)
        }, { packet: Packet ->
            this@ComputeTaskLogServiceProxy.receive(packet)
        }, source))
    }

    /**
     * Action tail: the same identifiers as a step tail plus actionId, behind the same flag check.
     */
    override suspend fun getComputeStepActionTail(source: LifetimeSource, computeTaskId: String, stepExecutionId: String, actionId: String, size: Int): InitializedChannel = newChannel {
        // the server has to support host actions before a tail can be opened
        requireApiFlag(ComputeTaskExecutionService.Flags.HostActionSupport, null)
        val factory = JsonNodeFactory(false)
        val json = JsonBuilderContext(ObjectNode(factory), factory, defaultJsonOptions)
        json.putString("computeTaskId", computeTaskId)
        json.putString("stepExecutionId", stepExecutionId)
        json.putString("actionId", actionId)
        json.putInt(size, "size")
        val logs: LogsDTO = call(json)
        InitializedChannel(logs, fluxHandler({ element: JsonElement, context: CallContext ->
            parseLogsDTO(element, context)
        }, { packet: Packet ->
            this@ComputeTaskLogServiceProxy.receive(packet)
        }, source))
    }

    /**
     * Step tail: computeTaskId and stepExecutionId with size, with no flag check, unlike the
     * service and action tails.
     */
    override suspend fun getComputeStepTail(source: LifetimeSource, computeTaskId: String, stepExecutionId: String, size: Int): InitializedChannel = newChannel {
        val factory = JsonNodeFactory(false)
        val json = JsonBuilderContext(ObjectNode(factory), factory, defaultJsonOptions)
        json.putString("computeTaskId", computeTaskId)
        json.putString("stepExecutionId", stepExecutionId)
        json.putInt(size, "size")
        val logs: LogsDTO = call(json)
        InitializedChannel(logs, fluxHandler({ element: JsonElement, context: CallContext ->
            parseLogsDTO(element, context)
        }, { packet: Packet ->
            this@ComputeTaskLogServiceProxy.receive(packet)
        }, source))
    }
}
