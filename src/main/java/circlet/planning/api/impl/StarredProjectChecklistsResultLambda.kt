/*
 * Parses the reply to the starred project checklists request. The JSON element is read as a list
 * of Checklist references and returned as an array, so the nullable result type is never null
 * here.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parseRefList
import circlet.planning.Checklist
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal object StarredProjectChecklistsResultLambda : suspend (JsonElement, CallContext) -> Array<out Ref<*>>? {
    override suspend operator fun invoke(jsonElement: JsonElement, context: CallContext): Array<out Ref<*>>? {
        return parseRefList<Checklist>(jsonElement, context, "Checklist").toTypedArray()
    }
}
