package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.code.api.PropagatedCodeDiscussion

/**
 * Delegates element parsing to the extension, passing the call context.
 */
internal suspend fun parse_List_PropagatedCodeDiscussion(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<PropagatedCodeDiscussion> = arrayNode.parseListPropagatedCodeDiscussionElements(callContext)
