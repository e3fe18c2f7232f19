/*
 * Parses one JSON reply element into a ChecklistDTOTree by passing it, with the call context, to
 * parseChecklistTree.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FullChecklistTreeResultElement() {
    suspend operator fun invoke(element: JsonElement, context: CallContext): ChecklistDTOTree? {
        val result = parseChecklistTree(element, context)
        return result
    }
}
