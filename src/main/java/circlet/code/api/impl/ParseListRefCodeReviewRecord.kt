package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.impl.parseRefList
import runtime.json.JsonArrayWrapper
import circlet.code.api.CodeReviewRecord
import circlet.platform.api.Ref

/**
 * Reads each element through the registry, passing the call context.
 */
internal suspend fun parse_List_Ref_CodeReviewRecord(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<Ref<CodeReviewRecord>> = parseRefList<CodeReviewRecord>(JsonArrayWrapper(arrayNode), callContext, "CodeReviewRecord")
