/*
 * Hands the JSON reply of the load2 call, with its call context, to parseChatHistoryRange. It
 * works as a three-argument suspend function. The invoke method stores the element and context on
 * a new instance and runs that instance's invokeSuspend. Step 0 reads the stored values and
 * returns what the parser returns, and step 1 returns the resumed value.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonElement

// Parses the M2.load2 response
internal class Load2ResultParser(completion: Continuation<Any?>?) : SuspendLambda(3, completion), Function3<JsonElement, CallContext?, Continuation<Any?>?, kotlin.Any?> {
    var label = 0
    /**
     * Set only by invoke. It is read once at step 0 and then cleared.
     */
    var element: JsonElement? = null
    var context: CallContext? = null
    
    /**
     * A new instance is used for each reply, so concurrent replies never share element or context.
     */
    override fun invoke(p1: JsonElement, p2: CallContext?, p3: Continuation<Any?>?): Any? {
        var proxyLoad2ResultParserLambda:  Load2ResultParser = Load2ResultParser(p3)
        proxyLoad2ResultParserLambda.element = p1
        proxyLoad2ResultParserLambda.context = p2
        return proxyLoad2ResultParserLambda.invokeSuspend(Unit)
    }
    
    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                val element:  JsonElement? = this@Load2ResultParser.element
                val context: CallContext? = this@Load2ResultParser.context
                // Clearing the field after copying it to a local means the instance no longer
                // holds the reply JSON while parsing is in progress. The context is not cleared.
                this.element = null
                // Set before the parse call so that, if parsing suspends, the resume lands in step
                // 1 and returns the parsed value.
                this.label = 1
                return parseChatHistoryRange(element, context, this)
            }
            // The result is the value parsing resumed with, passed on unchanged.
            1 -> return result
        }
        error("call to 'resume' before 'invoke' with coroutine")
    }
}
