/*
 * Converts a getBoard reply into a board reference by delegating to parseBoardRef with the call
 * context.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class GetBoardElement {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Ref<*> {
        return parseBoardRef(element, context)
    }
}
