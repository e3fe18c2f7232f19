package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_ProjectKey(arrayNode: ArrayNode, callContext: CallContext): List<ProjectKey> {
    TODO("List_ProjectKey")
}
