/*
 * Parses a schedule trigger from a required long id and commit details.
 * parse_TriggerCommitDetailsDTO builds those details and in turn calls parse_RepositoryDTO for the
 * repository.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.ScheduleTriggerDTO
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.getField

suspend fun parse_ScheduleTriggerDTO(json: JsonElement): ScheduleTriggerDTO {
    val obj = json.asObject()
    val id = (getField("id", obj)!! as JsonValue).asLong()
    val commit = parse_TriggerCommitDetailsDTO(getField("commit", obj)!!)
    return ScheduleTriggerDTO(id, commit)
}
