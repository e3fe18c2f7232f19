/*
 * Passes the JSON reply of the messages call, with its call context, to parseGetMessagesResponse.
 * Used as a three-argument suspend function, its invoke puts the element and context on a fresh
 * instance and runs invokeSuspend there. Step 0 calls the parser with those stored values, and
 * step 1 returns the value parsing resumed with.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonElement

// Parses the M2.messages response
internal class MessagesResultParser(completion: Continuation<Any?>?) : SuspendLambda(3, completion), Function3<JsonElement, CallContext?, Continuation<Any?>?, kotlin.Any?> {
    var label = 0
    /**
     * Filled in by invoke, read at step 0, then set back to null.
     */
    var element: JsonElement? = null
    var context: CallContext? = null
    
    /**
     * Each reply gets its own instance, so the element and context of one reply never mix with
     * another's.
     */
    override fun invoke(p1: JsonElement, p2: CallContext?, p3: Continuation<Any?>?): Any? {
        var proxyMessagesResultParserLambda:  MessagesResultParser = MessagesResultParser(p3)
        proxyMessagesResultParserLambda.element = p1
        proxyMessagesResultParserLambda.context = p2
        return proxyMessagesResultParserLambda.invokeSuspend(Unit)
    }
    
    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                val element:  JsonElement? = this@MessagesResultParser.element
                val context: CallContext? = this@MessagesResultParser.context
                // Clearing the field once it is in a local drops this instance's hold on the reply
                // JSON during parsing. The context stays set.
                this.element = null
                // Set before parsing so that a suspended parse resumes into step 1.
                this.label = 1
                return parseGetMessagesResponse(element, context, this)
            }
            // Returns the parsed value delivered on resume, unchanged.
            1 -> return result
        }
        error("call to 'resume' before 'invoke' with coroutine")
    }
}
