/*
 * Converts a getSprintsCount reply, read as a single JSON value, into the Int that BoardsProxy
 * returns.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asValue

internal class GetSprintsCountElement {
    operator fun invoke(element: JsonElement, context: CallContext): Int {
        return element.asValue().asInt()
    }
}
