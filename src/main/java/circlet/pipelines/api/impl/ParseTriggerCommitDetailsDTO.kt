/*
 * Parses commit details for triggers, with branch and message as required strings. repository is a
 * nested object handled by parse_RepositoryDTO, so the safe-merge and schedule trigger parsers
 * reach the repository parser through this one.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.TriggerCommitDetailsDTO
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asString
import runtime.json.getField

suspend fun parse_TriggerCommitDetailsDTO(json: JsonElement): TriggerCommitDetailsDTO {
    val obj = json.asObject()
    val branch = (getField("branch", obj)!! as JsonValue).asString()
    val repository = parse_RepositoryDTO(getField("repository", obj)!!)
    val message = (getField("message", obj)!! as JsonValue).asString()
    return TriggerCommitDetailsDTO(branch, repository, message)
}
