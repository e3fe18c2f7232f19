package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.impl.parseRecordList
import runtime.json.JsonArrayWrapper
import circlet.code.api.QualityGateExternalStatus

/**
 * Reads each element through the registry, passing the call context.
 */
internal suspend fun parse_List_QualityGateExternalStatus(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<QualityGateExternalStatus> = parseRecordList<QualityGateExternalStatus>(JsonArrayWrapper(arrayNode), callContext, "QualityGateExternalStatus")
