/*
 * Parses the initial reply of the container action overview call by passing the JSON element and
 * call context to parseStepExecutionContainerActionOverview, returning its result untyped.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ExecutionStepContainerActionOverviewChannelResultInitial() : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        val rpcResult: Any? = run {
            parseStepExecutionContainerActionOverview(element, context)
        }
        return rpcResult
    }
}
