/*
 * Builds TD_WorkingDays from JSON with a required id and workingDaysSpec. The optional start and
 * end dates are converted through asDateValue and toKotlinXDate.
 */
package circlet.client.api.impl

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

suspend fun parse_TD_WorkingDays(reader: JsonElement, context: CallContext): TD_WorkingDays {
    val json = reader as JsonObject
    // The spec is parsed by parse_WorkingDaysSpec with the same context. When getElement returns
    // null for startDate or endDate that field stays null, so {"id":"a","workingDaysSpec":{...}}
    // yields both dates null.
    return TD_WorkingDays(
        id = getElement("id", json)!!.asValue().asText2(),
        startDate = getElement("startDate", json)?.let { it.asDateValue().toKotlinXDate() },
        endDate = getElement("endDate", json)?.let { it.asDateValue().toKotlinXDate() },
        workingDaysSpec = parse_WorkingDaysSpec(getElement("workingDaysSpec", json)!!, context)
    )
}
