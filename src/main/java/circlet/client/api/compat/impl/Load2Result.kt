/*
 * Builds the JSON body for the M2 service's load2 call from the captured channel, limit and
 * direction, then sends it through ApiService.callNotNullDefaults with a Load2ResultParser that
 * handles the reply. The invoke method runs a fresh copy made by create, so each call starts at
 * label 0. The invokeSuspend method is a two-step state machine. Step 0 builds and sends the
 * request, and step 1 returns the value the suspended call resumed with.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.LoadDirection
import circlet.platform.api.KDateTime
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

// Builds and sends the M2.load2 request
internal class Load2Result(
        val proxy: M2CompatProxy,
        val channel: String?,
        val time: KDateTime?,
        val limit: Int,
        val direction: LoadDirection?,
        completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, kotlin.Any?> {
    var label = 0
    
    /**
     * Calls invokeSuspend on the copy made by create, not on this instance, so this instance's
     * label stays at 0 and it can be invoked again.
     */
    override fun invoke(p1: Continuation<Any?>): Any? {
        return (create(p1) as Load2Result).invokeSuspend(Unit)
    }
    
    /**
     * Each captured constructor argument must be passed through here, or the copy that actually
     * runs would build its request without it.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return Load2Result(this@Load2Result.proxy, this@Load2Result.channel, this@Load2Result.time, this@Load2Result.limit, this@Load2Result.direction, completion as Continuation<Any?>) as Continuation<Unit>
    }
    
    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                val nodeFactory: JsonNodeFactory = CommonHelpers.newNodeFactory(result, 0)
                var node: ObjectNode = ObjectNode(nodeFactory)
                var ch: JsonBuilderContext = JsonBuilderContext(node, nodeFactory, objectMapper)
                var channelValue: String? = this@Load2Result.channel
                ch.putString("channel", channelValue)
                // When time is null, the request holds channel, limit and direction only, and no
                // from field is written.
                if (this@Load2Result.time == null) {
                    // The putNumber method takes the value first and the field name second, the
                    // reverse order of putString above.
                    ch.putNumber(this@Load2Result.limit, "limit")
                    ch.field("direction")
                    if (this@Load2Result.direction != null) throw NullPointerException()
                    val wrapper:  JsonObjectWrapper = JsonObjectWrapper(node)
                    // The parser gets no completion here. Its invoke creates a new parser bound to
                    // the continuation it is handed, so this instance is never resumed itself.
                    val proxyLoad2ResultParser:  Load2ResultParser = Load2ResultParser(null)
                    // The label is set to 1 before the call. If callNotNullDefaults suspends and
                    // later resumes this object, invokeSuspend then takes the step-1 branch and
                    // returns the reply.
                    this.label = 1
                    // Returns either the finished result or COROUTINE_SUSPENDED, and both go
                    // straight back to the caller.
                    return ApiService.callNotNullDefaults(null, "M2", "load2", wrapper, true, proxyLoad2ResultParser, this)
                }
                var fromField: JsonValueBuilderContext = ch.field("from")
                var fromNode: ObjectNode = CommonHelpers.newObjectNode(fromField.factory, fromField.factory)
                JsonBuilderContext(fromNode, fromField.factory, fromField.mapper)
                throw NullPointerException()
            }
            // Here, result is the value the suspended call resumed this object with. It is
            // returned unchanged.
            1 -> return result
        }
        // Reached only when label is neither 0 nor 1.
        error("call to 'resume' before 'invoke' with coroutine")
    }
}
