/*
 * Parses the initial reply of the action overview call by passing the JSON element and call
 * context to parseStepExecutionHostActionOverview, returning its result untyped.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ExecutionStepActionOverviewChannelResultInitial() : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        val rpcResult: Any? = run {
            parseStepExecutionHostActionOverview(element, context)
        }
        return rpcResult
    }
}
