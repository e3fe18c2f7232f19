/*
 * Returns the CFAbsenceEntityType object itself for any input; nothing is read.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFAbsenceEntityType
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_CFAbsenceEntityType(reader: JsonElement, context: CallContext): CFAbsenceEntityType {
    return CFAbsenceEntityType
}
