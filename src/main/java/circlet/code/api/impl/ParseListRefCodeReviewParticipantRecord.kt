/*
 * Parses a JSON array into references to CodeReviewParticipantRecord. The Jackson node is wrapped
 * in JsonArrayWrapper so parseRefList can read it, given the call context and type name.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.impl.parseRefList
import runtime.json.JsonArrayWrapper
import circlet.code.api.CodeReviewParticipantRecord
import circlet.platform.api.Ref

internal suspend fun parse_List_Ref_CodeReviewParticipantRecord(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<Ref<CodeReviewParticipantRecord>> = parseRefList<CodeReviewParticipantRecord>(JsonArrayWrapper(arrayNode), callContext, "CodeReviewParticipantRecord")
