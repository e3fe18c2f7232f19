package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.impl.parseRefList
import runtime.json.JsonArrayWrapper
import circlet.code.api.CodeDiscussionRecord
import circlet.platform.api.Ref

/**
 * Reads each element through the registry, passing the call context.
 */
internal suspend fun parse_List_Ref_CodeDiscussionRecord(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<Ref<CodeDiscussionRecord>> = parseRefList<CodeDiscussionRecord>(JsonArrayWrapper(arrayNode), callContext, "CodeDiscussionRecord")
