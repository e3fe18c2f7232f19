/*
 * Wraps parse_BoardRecord as a callable object; the context argument is accepted but not passed
 * on.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefBoardRecord {
    operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_BoardRecord(element)
    }

}
