/*
 * Turns parse_Issue into a suspend function object with a nullable Issue result, forwarding the
 * element and context unchanged.
 */
package circlet.planning.api.impl

import circlet.planning.Issue

object ParseRefNullableIssue :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> Issue? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): Issue? {
        return parse_Issue(element, context)
    }
}
