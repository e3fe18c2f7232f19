/*
 * Parses an Absence reply into a list of AbsenceRecord references by passing the type name
 * "AbsenceRecord" to parseRefList.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import circlet.client.api.AbsenceRecord

private suspend fun absencesResultParser(node: JsonElement, callContext: CallContext): List<Ref<AbsenceRecord>> {
    return parseRefList<AbsenceRecord>(node, callContext, "AbsenceRecord")
}
