/*
 * Builds a SafeMergeTriggerDTO from a long id, a commit object parsed by
 * parse_TriggerCommitDetailsDTO, and an optional fireEvery string.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.SafeMergeTriggerDTO
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asString
import runtime.json.getField

suspend fun parse_SafeMergeTriggerDTO(json: JsonElement): SafeMergeTriggerDTO {
    val obj = json.asObject()
    val id = (getField("id", obj)!! as JsonValue).asLong()
    val commit = parse_TriggerCommitDetailsDTO(getField("commit", obj)!!)
    // fireEvery becomes null when its key is absent.
    val fireEvery = getField("fireEvery", obj)?.let { (it as JsonValue).asString() }
    return SafeMergeTriggerDTO(id, commit, fireEvery)
}
