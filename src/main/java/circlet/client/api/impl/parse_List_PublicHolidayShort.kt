/*
 * Declares a suspend parser typed to turn an ArrayNode into PublicHolidayShort items.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHolidayShort
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_PublicHolidayShort(arrayNode: ArrayNode, callContext: CallContext): List<PublicHolidayShort> {
    TODO("List_PublicHolidayShort")
}
