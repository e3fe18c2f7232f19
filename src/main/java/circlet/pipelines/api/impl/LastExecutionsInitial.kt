/*
 * Parses the initial reply of the getLastExecutions call by handing it to
 * parseLastExecutionsInitial.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun lastExecutionsInitial(element: JsonElement, context: CallContext): Any? {
    return parseLastExecutionsInitial(element, context)
}
