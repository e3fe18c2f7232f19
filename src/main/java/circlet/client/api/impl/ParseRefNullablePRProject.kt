/*
 * Wraps parse_PR_Project as a shared suspend function object that forwards both arguments and
 * returns a nullable PR_Project.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.PR_Project

internal object ParseRefNullablePRProject : suspend (JsonElement, CallContext) -> PR_Project? {
    override suspend fun invoke(element: JsonElement, context: CallContext): PR_Project? = parse_PR_Project(element, context)
}
