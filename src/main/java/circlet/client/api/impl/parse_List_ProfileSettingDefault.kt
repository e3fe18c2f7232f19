/*
 * Declares a suspend parser typed to turn an ArrayNode into ProfileSettingDefault items.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileSettingDefault
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_ProfileSettingDefault(arrayNode: ArrayNode, callContext: CallContext): List<ProfileSettingDefault> {
    TODO("List_ProfileSettingDefault")
}
