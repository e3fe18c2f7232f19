/*
 * Builds the JSON body for the M2 service's pinMessageHttp call, with one nested object under
 * channel and one under message, and sends it with ApiService.callDefaults. No parser is passed,
 * and the call's own return value is dropped. Step 0 returns COROUTINE_SUSPENDED if the call
 * suspends and Unit otherwise, and a later resume at step 1 also returns Unit. The invoke method
 * runs a fresh copy from create, so each call begins at label 0.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

// Builds and sends the M2.pinMessageHttp request
internal class PinMessageHttpResult(
        val proxy: M2CompatProxy,
        val channel: ChannelIdentifier?,
        val message: ChatMessageIdentifier?,
        completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, kotlin.Any?> {
    var label = 0
    
    /**
     * Runs the copy that create builds, leaving this instance at label 0 so it can be invoked
     * again.
     */
    override fun invoke(p1: Continuation<Any?>): Any? {
        return (create(p1) as PinMessageHttpResult).invokeSuspend(Unit)
    }
    
    /**
     * The channel and message values must both be carried into the copy, because the copy is the
     * one that writes them into the request.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return PinMessageHttpResult(this@PinMessageHttpResult.proxy, this@PinMessageHttpResult.channel, this@PinMessageHttpResult.message, completion as Continuation<Any?>) as Continuation<Unit>
    }
    
    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                val nodeFactory: JsonNodeFactory = CommonHelpers.newNodeFactory(result, 0)
                var node: ObjectNode = ObjectNode(nodeFactory)
                var ch: JsonBuilderContext = JsonBuilderContext(node, nodeFactory, objectMapper)
                var channelField: JsonValueBuilderContext = ch.field("channel")
                // The channel object gets its own node, made with the field's factory.
                var channelNode: ObjectNode = CommonHelpers.newObjectNode(channelField.factory, channelField.factory)
                JsonBuilderContext(channelNode, channelField.factory, channelField.mapper)
                if (this@PinMessageHttpResult.channel != null) throw NullPointerException()
                // The nested channel node is handed to the field's sink once it has been built.
                channelField.sink.invoke(channelNode)
                var messageField: JsonValueBuilderContext = ch.field("message")
                // The message object is built the same way as channel: its own node from its own
                // field's factory, then handed to that field's sink.
                var messageNode: ObjectNode = CommonHelpers.newObjectNode(messageField.factory, messageField.factory)
                JsonBuilderContext(messageNode, messageField.factory, messageField.mapper)
                if (this@PinMessageHttpResult.message != null) throw NullPointerException()
                messageField.sink.invoke(messageNode)
                val wrapper:  JsonObjectWrapper = JsonObjectWrapper(node)
                // The label is set before the call so a resume after suspension reaches step 1.
                this.label = 1
                val callResult = ApiService.callDefaults(null, "M2", "pinMessageHttp", wrapper, true, this)
                // COROUTINE_SUSPENDED must be passed up unchanged so the caller waits for the
                // resume. Any other value means the call finished at once.
                if (callResult === COROUTINE_SUSPENDED) return callResult
                // Whatever the call returned is discarded, and the caller gets Unit.
                return Unit
            }
            // A resume after suspension also ends with Unit. The resumed value is not looked at.
            1 -> return Unit
        }
        // Reached only when label is neither 0 nor 1.
        error("call to 'resume' before 'invoke' with coroutine")
    }
}
