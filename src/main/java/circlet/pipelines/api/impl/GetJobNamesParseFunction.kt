/*
 * Adapts parseElement to the parser signature that ApiService.callNotNull takes for getJobNames
 * replies.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

class GetJobNamesParseFunction() : suspend (runtime.json.JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, ctx: CallContext): Any? {
        return parseElement(element, ctx);
    }
}
