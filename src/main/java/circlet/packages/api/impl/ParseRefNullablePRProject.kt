/*
 * Exposes a suspend function object that forwards a JSON element and call context to
 * parse_PR_Project and returns its result untyped.
 */
package circlet.packages.api.impl

import circlet.client.api.impl.parse_PR_Project
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefNullablePRProject : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_PR_Project(element, context)
    }
}
