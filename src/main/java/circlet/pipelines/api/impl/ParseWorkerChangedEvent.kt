/*
 * Parses a worker change event by passing the required worker object and the call context to
 * parseWorkerDTO, then wrapping the result.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.WorkerChangedEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.getField

suspend fun parse_WorkerChangedEvent(json: JsonElement, context: CallContext): WorkerChangedEvent {
    val obj = json.asObject()
    val worker = parseWorkerDTO(getField("worker", obj)!!, context)
    return WorkerChangedEvent(worker)
}
