/*
 * Parses a JSON element by passing it and the call context straight to parse_PR_Project, returning
 * its result untyped.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_PR_Project
import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefNullablePRProject {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_PR_Project(element, context)
    }
}
