/*
 * Exposes parse_ExternalIssue as a suspend function object with a nullable ExternalIssue result,
 * passing the element and context straight through.
 */
package circlet.planning.api.impl

import circlet.planning.ExternalIssue

object ParseRefNullableExternalIssue :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> ExternalIssue? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): ExternalIssue? {
        return parse_ExternalIssue(element, context)
    }
}
