package circlet.pipelines.api.impl

import circlet.pipelines.api.WorkerChangedEvent
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.getField

/**
 * "worker" is required; a missing one fails on the non-null assertion.
 */
suspend fun parse_WorkerChangedEvent(json: JsonElement): WorkerChangedEvent {
    val obj = json.asObject()
    val worker = parse_WorkerDTO(getField("worker", obj)!!)
    return WorkerChangedEvent(worker)
}
