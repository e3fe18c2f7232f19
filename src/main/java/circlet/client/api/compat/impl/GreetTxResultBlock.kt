/*
 * Sends the greetTx call of TestServices with who, delay and statementCount packed into a new JSON
 * object, and returns the reply as text. Each invoke builds a fresh argument object from the three
 * values held since construction.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.JsonBuilderContext

@Suppress("ClassName", "RemoveRedundantQualifierName", "NAME_SHADOWING", "UNUSED_VARIABLE")
internal class GreetTxResultBlock(private val proxy: TestServicesProxy, private val who: String?, private val delay: Int, private val statementCount: Int) : suspend () -> String {
    override suspend operator fun invoke(): String {
        val op = runtime.json.objectMapper.nodeFactory.objectNode()
        runtime.json.JsonBuilderContext(op, runtime.json.objectMapper.nodeFactory, runtime.json.objectMapper).let { context ->
            context.putString("who", who)
            context.putInt(delay, "delay")
            context.putInt(statementCount, "statementCount")
        }
        // The reply element is turned into a plain value and read as text; the mapper's second
        // parameter, the call context, is not used.
        return ApiService.callNotNullDefaults(proxy.service, "TestServices", "greetTx", JsonObjectWrapper(op), true, { json, _ -> asText2(json.asValue()) })
    }
}
