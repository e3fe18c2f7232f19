/*
 * Starts and stops a safe merge of a merge request by calling the CodeReviewService over flux
 * channels. Each public method first obtains a service proxy and a lifetime from
 * createServiceFluxChannelProxy. It then calls a private helper that builds a JSON parameter
 * object, opens a flux channel under a fresh id, makes the initial call tagged with that id, and
 * binds the channel to the lifetime. The initial message and the packet channel are wrapped in an
 * AsyncReportingMutableChannel, and any failure closes the proxy and is rethrown.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.MergeSelectOptions
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.SafeMergeMessage
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.parseElement

open class CodeReviewServiceProxy(val apiService: ApiService) {

    //region startSafeMergeRequestResult

    private suspend fun startSafeMergeRequestResult(source: LifetimeSource, project: ProjectIdentifier, mergeRequestId: ReviewIdentifier, mergeOptions: MergeSelectOptions): InitializedChannel<SafeMergeMessage> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val bound__ = JsonBuilderContext(node, factory, objectMapper)
        // Each argument becomes one field of the root object, built in its own ObjectNode with the
        // parent's factory and mapper. sink attaches that node even when the serializer writes
        // nothing, so the field is present as an object.
        bound__.field("project").apply {
            val node = ObjectNode(nodeFactory)
            val bound__ = JsonBuilderContext(node, nodeFactory, mapper)
            project?.let { serializeProjectIdentifier(it, bound__, apiService.serializationRegistry) }
            sink(node)
        }
        bound__.field("mergeRequestId").apply {
            val node = ObjectNode(nodeFactory)
            val bound__ = JsonBuilderContext(node, nodeFactory, mapper)
            mergeRequestId?.let { serializeReviewIdentifier(it, bound__, apiService.serializationRegistry) }
            sink(node)
        }
        bound__.field("mergeOptions").apply {
            val node = ObjectNode(nodeFactory)
            val bound__ = JsonBuilderContext(node, nodeFactory, mapper)
            // Merge options are written by writeMergeOptions rather than by a registry-driven
            // serializer like the two identifiers.
            mergeOptions?.let { writeMergeOptions(it, bound__, apiService.serializationRegistry) }
            sink(node)
        }
        val paramList = JsonObjectWrapper(node)
        // The id joins service name, method name and apiService.nextId(); if nextId returned 7,
        // the id would be "CodeReviewService::startSafeMergeRequest/7".
        val fluxChannelId = FluxId("${"CodeReviewService"}::${"startSafeMergeRequest"}/${apiService.nextId()}")
        // Every packet pushed on the flux channel is parsed into a message
        val channel = apiService.openFluxChannel(fluxChannelId, source) { packet ->
            val context = apiService.createCallContext()
            val anyResult = packet.json.let {
                parseElement(it)
            }
            // Packets have no error part here, so the third argument stays null and only the
            // parsed element and a fresh call context are passed on.
            ParseResult(anyResult, context, null)
        }
        // The call meta carries the same flux id as the channel opened above, which links the
        // initial call to that channel.
        val callMeta = PacketMeta(fluxChannelId.fluxId, 1)
        // The initial response comes from the "flux/CodeReviewService" endpoint and is parsed the
        // same way as later packets.
        val initial = apiService.callNotNull<SafeMergeMessage>("flux/${"CodeReviewService"}", "${"startSafeMergeRequest"}", paramList, false, callMeta) { json, ctx ->
            parseElement(json)
        }
        // Binding happens only after the initial call returns; if that call throws, this step is
        // skipped and the exception reaches the caller's catch block.
        apiService.bindFluxLifetime(fluxChannelId, source)
        return InitializedChannel(channel, initial)
    }

    suspend fun startSafeMergeRequest(
        lifetimes: Lifetime,
        project: ProjectIdentifier,
        mergeRequestId: ReviewIdentifier,
        mergeOptions: MergeSelectOptions
    ): SafeMergeChannel? {
        // A null proxy makes the method return null without building parameters or contacting the
        // service.
        val (svc, lifetime) = createServiceFluxChannelProxy(true, lifetimes)
        if (svc == null) {
            return null
        }
        try {
            val channel = startSafeMergeRequestResult(lifetime, project, mergeRequestId, mergeOptions)
            // The wrapper receives lambdas that read the initial value and the channel from the
            // helper's result, not the values themselves.
            return AsyncReportingMutableChannel<SafeMergeMessage?, SafeMergeMessage?, SafeMergeMessage?>(
                lifetime,
                apiService,
                svc,
                { channel.initialValue },
                { channel.channel })
        } catch (th: Throwable) {
            // The proxy is closed with the same throwable before it is rethrown, so the caller
            // still sees the original exception.
            svc.close(th)
            throw th
        }
    }

    //endregion

    //region stopSafeMergeRequestResult

    private suspend fun stopSafeMergeRequestResult(source: LifetimeSource, project: ProjectIdentifier, mergeRequestId: ReviewIdentifier): InitializedChannel<SafeMergeMessage> {
        // Uses the same steps as the start helper but sends only the project and merge request id,
        // with no merge options field.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val bound__ = JsonBuilderContext(node, factory, objectMapper)
        bound__.field("project").apply {
            val node = ObjectNode(nodeFactory)
            val bound__ = JsonBuilderContext(node, nodeFactory, mapper)
            project?.let { serializeProjectIdentifier(it, bound__, apiService.serializationRegistry) }
            sink(node)
        }
        bound__.field("mergeRequestId").apply {
            val node = ObjectNode(nodeFactory)
            val bound__ = JsonBuilderContext(node, nodeFactory, mapper)
            mergeRequestId?.let { serializeReviewIdentifier(it, bound__, apiService.serializationRegistry) }
            sink(node)
        }
        val paramList = JsonObjectWrapper(node)
        // The method name in the id differs from the start call, so ids from the two operations do
        // not collide even for equal nextId values.
        val fluxChannelId = FluxId("${"CodeReviewService"}::${"stopSafeMergeRequest"}/${apiService.nextId()}")
        // Every packet pushed on the flux channel is parsed into a message
        val channel = apiService.openFluxChannel(fluxChannelId, source) { packet ->
            val context = apiService.createCallContext()
            val anyResult = packet.json.let {
                parseElement(it)
            }
            ParseResult(anyResult, context, null)
        }
        val callMeta = PacketMeta(fluxChannelId.fluxId, 1)
        val initial = apiService.callNotNull<SafeMergeMessage>("flux/${"CodeReviewService"}", "${"stopSafeMergeRequest"}", paramList, false, callMeta) { json, ctx ->
            parseElement(json)
        }
        // As in the start helper, the channel is bound to the lifetime only once the initial stop
        // response has been parsed.
        apiService.bindFluxLifetime(fluxChannelId, source)
        return InitializedChannel(channel, initial)
    }

    suspend fun stopSafeMergeRequest(
        lifetimes: Lifetime,
        project: ProjectIdentifier,
        mergeRequestId: ReviewIdentifier
    ): SafeMergeChannel? {
        // Stopping follows the same proxy, null check and error handling as starting, and returns
        // the same channel type.
        val (svc, lifetime) = createServiceFluxChannelProxy(true, lifetimes)
        if (svc == null) {
            return null
        }
        try {
            val channel = stopSafeMergeRequestResult(lifetime, project, mergeRequestId)
            return AsyncReportingMutableChannel<SafeMergeMessage?, SafeMergeMessage?, SafeMergeMessage?>(
                lifetime,
                apiService,
                svc,
                { channel.initialValue },
                { channel.channel })
        } catch (th: Throwable) {
            // On any failure the proxy is closed with the error and the error is rethrown.
            svc.close(th)
            throw th
        }
    }

    //endregion
}
