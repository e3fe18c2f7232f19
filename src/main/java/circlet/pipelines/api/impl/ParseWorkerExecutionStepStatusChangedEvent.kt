/*
 * Parses a step status change event from a required status string and a nested step execution
 * object.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.WorkerExecutionStepStatusChangedEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asString
import runtime.json.getField

suspend fun parse_WorkerExecutionStepStatusChangedEvent(json: JsonElement, context: CallContext): WorkerExecutionStepStatusChangedEvent {
    val obj = json.asObject()
    val status = (getField("status", obj)!! as JsonValue).asString()
    // The JSON key is stepExecutionDto, and parse_StepExecutionDTO parses it with the call
    // context; a missing key throws.
    val stepExecution = parse_StepExecutionDTO(getField("stepExecutionDto", obj)!!, context)
    return WorkerExecutionStepStatusChangedEvent(status, stepExecution)
}
