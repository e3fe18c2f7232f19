package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.impl.parseRefList
import runtime.json.JsonArrayWrapper
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref

/**
 * Reads each element through the registry, passing the call context.
 */
internal suspend fun parse_List_Ref_ChatContactRecord(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<Ref<ChatContactRecord>> = parseRefList<ChatContactRecord>(JsonArrayWrapper(arrayNode), callContext, "ChatContactRecord")
