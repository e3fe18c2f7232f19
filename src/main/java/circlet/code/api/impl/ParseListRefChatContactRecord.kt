package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref

/**
 * Delegates element parsing to the extension, passing the call context.
 */
internal suspend fun parse_List_Ref_ChatContactRecord(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<Ref<ChatContactRecord>> = arrayNode.parseListRefChatContactRecordElements(callContext)
