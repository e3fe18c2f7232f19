/*
 * Hands the JSON reply of the range call, with its call context, to parseRange. As a
 * three-argument suspend function, its invoke stores the element and context on a new instance and
 * runs that instance's invokeSuspend. Step 0 returns what parseRange returns, and step 1 returns
 * the value it resumed with.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonElement

// Parses the M2.range response
internal class RangeResultParser(completion: Continuation<Any?>?) : SuspendLambda(3, completion), Function3<JsonElement, CallContext?, Continuation<Any?>?, kotlin.Any?> {
    var label = 0
    /**
     * Set by invoke, consumed at step 0, and then cleared.
     */
    var element: JsonElement? = null
    var context: CallContext? = null
    
    /**
     * A new instance is made per reply, so separate replies never share element or context.
     */
    override fun invoke(p1: JsonElement, p2: CallContext?, p3: Continuation<Any?>?): Any? {
        var proxyRangeResultParserLambda:  RangeResultParser = RangeResultParser(p3)
        proxyRangeResultParserLambda.element = p1
        proxyRangeResultParserLambda.context = p2
        return proxyRangeResultParserLambda.invokeSuspend(Unit)
    }
    
    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                val element:  JsonElement? = this@RangeResultParser.element
                val context: CallContext? = this@RangeResultParser.context
                // Clearing the field after copying it to a local means this instance stops holding
                // the reply JSON during parsing. The context is left in place.
                this.element = null
                // Set before parseRange so that if parsing suspends, the resume lands in step 1.
                this.label = 1
                return parseRange(element, context, this)
            }
            // Returns the value parsing resumed with, without change.
            1 -> return result
        }
        error("call to 'resume' before 'invoke' with coroutine")
    }
}
