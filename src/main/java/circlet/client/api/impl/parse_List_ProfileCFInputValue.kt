/*
 * Declares a suspend parser that takes a Jackson ArrayNode and a CallContext and is typed to
 * return ProfileCFInputValue items.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ProfileCFInputValue
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_ProfileCFInputValue(arrayNode: ArrayNode, callContext: CallContext): List<ProfileCFInputValue> {
    TODO("List_ProfileCFInputValue")
}
