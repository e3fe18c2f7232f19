/*
 * Parses the initial getJobsForExecutions reply with parseInitialElement.
 * GetJobsForExecutionsResult then casts that result to List.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

class GetJobsForExecutionsInitialFunction() : suspend (runtime.json.JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, ctx: CallContext): Any? {
        return parseInitialElement(element, ctx);
    }
}
