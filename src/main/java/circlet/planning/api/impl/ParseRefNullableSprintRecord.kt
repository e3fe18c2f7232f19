/*
 * Forwards the element and context to parse_SprintRecord inside a suspending invoke operator that
 * returns Any?.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableSprintRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_SprintRecord(element, context)
    }

}
