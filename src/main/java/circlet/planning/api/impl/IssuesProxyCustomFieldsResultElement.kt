/*
 * A stateless singleton that turns each JSON result element into a value through parseCallResult.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal object IssuesProxyCustomFieldsResultElement: suspend (JsonElement, CallContext) -> Any {
    override suspend fun invoke(element: JsonElement, callContext: CallContext): Any = parseCallResult(element,
        callContext)
}
