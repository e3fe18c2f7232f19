/*
 * Turns a JSON reply element into a ChecklistDTOTree through parseChecklistTree, exactly as
 * FullChecklistTreeResultElement does.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FullPersonalChecklistTreeResultElement() {
    suspend operator fun invoke(element: JsonElement, context: CallContext): ChecklistDTOTree? {
        val result = parseChecklistTree(element, context)
        return result
    }
}
