/*
 * Declares a suspend parser typed to turn an ArrayNode into PublicHoliday items.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_PublicHoliday(arrayNode: ArrayNode, callContext: CallContext): List<PublicHoliday> {
    TODO("List_PublicHoliday")
}
