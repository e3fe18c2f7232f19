/*
 * Parses a repository description. url and isDefault are required primitives, branch is delegated
 * to parse_BranchDTO, and cloneUrl is optional.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.RepositoryDTO
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asString
import runtime.json.getField

suspend fun parse_RepositoryDTO(json: JsonElement): RepositoryDTO {
    val obj = json.asObject()
    val url = (getField("url", obj)!! as JsonValue).asString()
    val isDefault = (getField("isDefault", obj)!! as JsonValue).asBoolean()
    val branch = parse_BranchDTO(getField("branch", obj)!!)
    // A missing cloneUrl yields null rather than an error, but a present one must still be a
    // JsonValue.
    val cloneUrl = getField("cloneUrl", obj)?.let { (it as JsonValue).asString() }
    return RepositoryDTO(url, isDefault, branch, cloneUrl)
}
