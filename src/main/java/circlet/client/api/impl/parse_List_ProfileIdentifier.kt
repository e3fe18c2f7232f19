package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_ProfileIdentifier(arrayNode: ArrayNode, callContext: CallContext): List<ProfileIdentifier> {
    TODO("List_ProfileIdentifier")
}
