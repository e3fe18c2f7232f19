/*
 * Declares a suspend parser typed to turn an ArrayNode into ProfileWithRights items.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileWithRights
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_ProfileWithRights(arrayNode: ArrayNode, callContext: CallContext): List<ProfileWithRights> {
    TODO("List_ProfileWithRights")
}
