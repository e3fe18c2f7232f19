/*
 * Parses the locationEquipmentTypes response element with its call context through
 * parseLocationEquipmentTypes, returning the parsed value unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class LocationEquipmentTypesElementLambda : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseLocationEquipmentTypes(element, context)
    }
}
