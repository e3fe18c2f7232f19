/*
 * Exposes parse_PR_Project, imported from circlet.client.api.impl, as a suspend function value in
 * this package.
 */
package circlet.kb.api.impl

import circlet.client.api.impl.parse_PR_Project
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullablePRProject : suspend (JsonElement, CallContext) -> Any? {
    /**
     * The result is returned as Any? with no cast or check.
     */
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_PR_Project(element, context)
}
