/*
 * Parses a JSON array into QualityGateCodeOwnersApproval records by wrapping it in
 * JsonArrayWrapper for parseRecordList, which receives the call context and the type name.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.impl.parseRecordList
import runtime.json.JsonArrayWrapper
import circlet.code.api.QualityGateCodeOwnersApproval

internal suspend fun parse_List_QualityGateCodeOwnersApproval(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<QualityGateCodeOwnersApproval> = parseRecordList<QualityGateCodeOwnersApproval>(JsonArrayWrapper(arrayNode), callContext, "QualityGateCodeOwnersApproval")
