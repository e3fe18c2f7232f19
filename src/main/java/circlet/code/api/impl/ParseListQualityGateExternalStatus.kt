package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.code.api.QualityGateExternalStatus

/**
 * Delegates element parsing to the extension, passing the call context.
 */
internal suspend fun parse_List_QualityGateExternalStatus(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<QualityGateExternalStatus> = arrayNode.parseListQualityGateExternalStatusElements(callContext)
