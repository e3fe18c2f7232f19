/*
 * Wraps parse_IssueDraft as a suspend function object with a nullable IssueDraft result,
 * forwarding both arguments as given.
 */
package circlet.planning.api.impl

import circlet.planning.IssueDraft

object ParseRefNullableIssueDraft :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> IssueDraft? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): IssueDraft? {
        return parse_IssueDraft(element, context)
    }
}
