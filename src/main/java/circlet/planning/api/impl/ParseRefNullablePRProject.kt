/*
 * Adapts the imported parse_PR_Project into a suspend function object with a nullable PR_Project
 * result, passing both arguments straight through.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parse_PR_Project

object ParseRefNullablePRProject :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.client.api.PR_Project? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): circlet.client.api.PR_Project? {
        return parse_PR_Project(element, context)
    }
}
