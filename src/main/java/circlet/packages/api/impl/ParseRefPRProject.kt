/*
 * Serves as a suspend parser that passes the JSON element and call context to parse_PR_Project and
 * returns its result as Any?.
 */
package circlet.packages.api.impl

import circlet.client.api.impl.parse_PR_Project
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefPRProject : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_PR_Project(element, context)
    }
}
