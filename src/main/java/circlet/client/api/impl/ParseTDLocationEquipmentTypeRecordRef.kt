/*
 * Singleton suspend function value that delegates to parse_TD_LocationEquipmentTypeRecord, passing
 * the element and call context through and adding no logic.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseTDLocationEquipmentTypeRecordRef : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_TD_LocationEquipmentTypeRecord(element, context)
}
