/*
 * Builds the JSON body for the M2 service's messages call and sends it through
 * ApiService.callNotNullDefaults, handing the reply to a MessagesResultParser. The body gets a
 * channel object, a sorting field, an optional startFromDate and batchSize, in that order. The
 * invoke method runs a fresh copy made by create, so each call begins at label 0. Step 0 builds
 * and sends the request, and step 1 returns the value the suspended call resumed with.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ChannelIdentifier
import circlet.client.api.MessagesSorting
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toDateValue
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

// Builds and sends the M2.messages request
internal class MessagesResult(
        val proxy: M2CompatProxy,
        val time: KotlinXDateTime?,
        val batchSize: Int,
        val identifier: ChannelIdentifier?,
        val sorting: MessagesSorting?,
        completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, kotlin.Any?> {
    var label = 0
    
    /**
     * The copy from create does the work, so this instance's label is never advanced and it can be
     * invoked again.
     */
    override fun invoke(p1: Continuation<Any?>): Any? {
        return (create(p1) as MessagesResult).invokeSuspend(Unit)
    }
    
    /**
     * Every constructor argument is carried over. Leaving one out would drop it from the request
     * the copy builds.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return MessagesResult(this@MessagesResult.proxy, this@MessagesResult.time, this@MessagesResult.batchSize, this@MessagesResult.identifier, this@MessagesResult.sorting, completion as Continuation<Any?>) as Continuation<Unit>
    }
    
    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                val nodeFactory: JsonNodeFactory = CommonHelpers.newNodeFactory(result, 0)
                var node: ObjectNode = ObjectNode(nodeFactory)
                var ch: JsonBuilderContext = JsonBuilderContext(node, nodeFactory, objectMapper)
                var channelField: JsonValueBuilderContext = ch.field("channel")
                // The channel gets its own nested object node, built with the field's factory
                // rather than the parent's nodeFactory variable.
                var channelNode: ObjectNode = CommonHelpers.newObjectNode(channelField.factory, channelField.factory)
                JsonBuilderContext(channelNode, channelField.factory, channelField.mapper)
                if (this@MessagesResult.identifier != null) throw NullPointerException()
                // The nested channel node is handed to the field's sink only after it has been
                // built.
                channelField.sink.invoke(channelNode)
                ch.field("sorting")
                if (this@MessagesResult.sorting != null) throw NullPointerException()
                // A null time leaves the startFromDate key out of the body.
                if (this@MessagesResult.time != null) {
                    ch.putDate("startFromDate", this@MessagesResult.time.toDateValue())
                }
                // The batchSize is written whatever its value, including 0.
                ch.putNumber(this@MessagesResult.batchSize, "batchSize")
                val wrapper:  JsonObjectWrapper = JsonObjectWrapper(node)
                // This parser has no completion. Its invoke builds a new parser bound to the
                // continuation it receives.
                val proxyMessagesResultParser:  MessagesResultParser = MessagesResultParser(null)
                // Setting label to 1 first means that a resume after the call suspends reaches the
                // step-1 branch and returns the reply.
                this.label = 1
                // Returns either the parsed reply or COROUTINE_SUSPENDED, and the caller gets
                // either one unchanged.
                return ApiService.callNotNullDefaults(null, "M2", "messages", wrapper, true, proxyMessagesResultParser, this)
            }
            // The result is whatever the suspended call resumed this object with.
            1 -> return result
        }
        // Only a label other than 0 or 1 gets here.
        error("call to 'resume' before 'invoke' with coroutine")
    }
}
