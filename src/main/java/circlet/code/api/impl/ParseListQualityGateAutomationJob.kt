package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.impl.parseRecordList
import runtime.json.JsonArrayWrapper
import circlet.code.api.QualityGateAutomationJob

/**
 * Reads each element through the registry, passing the call context.
 */
internal suspend fun parse_List_QualityGateAutomationJob(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<QualityGateAutomationJob> = parseRecordList<QualityGateAutomationJob>(JsonArrayWrapper(arrayNode), callContext, "QualityGateAutomationJob")
