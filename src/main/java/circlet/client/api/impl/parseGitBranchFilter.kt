/*
 * Builds a GitBranchFilter from a JSON object holding a list of pattern texts and a filter type
 * read as a GitBranchFilterType constant name.
 */
package circlet.client.api.impl

import circlet.client.api.GitBranchFilter
import circlet.client.api.GitBranchFilterType
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseGitBranchFilter(reader: JsonElement, context: CallContext): GitBranchFilter {
    val json = reader as JsonObject
    // Both keys are required; a type text that matches no constant exactly makes enumValueOf throw
    // IllegalArgumentException.
    return GitBranchFilter(
        patterns = getElement("patterns", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } },
        type = getElement("type", json)!!.let { enumValueOf<GitBranchFilterType>(it.asValue().asText2()) }
    )
}
