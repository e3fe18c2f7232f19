package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionDetailsStatusChangedEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.getElement

/**
 * "execution" is required and holds the whole details DTO; a missing one fails on the non-null
 * assertion.
 */
internal suspend fun parseExecutionDetailsStatusChangedEvent(json: JsonElement, context: CallContext): ExecutionDetailsStatusChangedEvent =
    ExecutionDetailsStatusChangedEvent(parseJobExecutionDetailsDTO(getElement("execution", json)!!, context))
