/*
 * Sends the Absence memberAbsences call with a body holding the optional member string. It returns
 * the reply as a list of AbsenceRecord.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper
import circlet.client.api.AbsenceRecord

internal suspend fun AbsenceProxy.memberAbsencesRequest(member: String?): List<AbsenceRecord> {
    val json = JsonNodeFactory.instance.objectNode()
    val builder = JsonBuilderContext(json, JsonNodeFactory.instance, objectMapper)
    // puts the member field and wraps the built object node for the request
    val inner = CommonHelpers.addStringFieldAndWrap(builder, "member", member, json)
    // The list type comes from parseMemberAbsenceElement, which reads the whole reply as an
    // AbsenceRecord list.
    return apiService.callNotNull("Absence", "memberAbsences", inner, true, null, ::parseMemberAbsenceElement)
}
