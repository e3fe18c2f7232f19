/*
 * Lets callers invoke the object like a function, suspending while parse_Checklist reads the
 * element with the context.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefChecklist {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_Checklist(element, context)
    }

}
