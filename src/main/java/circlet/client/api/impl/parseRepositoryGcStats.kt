/*
 * Builds PR_RepositoryGcStats from a JSON object holding a required repoSize object, which the
 * registry reads as PR_RepositorySize, and a required gcLog array of text lines.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryGcStats
import circlet.client.api.PR_RepositorySize
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseRepositoryGcStats(reader: JsonElement, context: CallContext): PR_RepositoryGcStats {
    val json = reader as JsonObject
    // gcLog keeps array order. A missing field, a non-array gcLog or a null registry result for
    // repoSize throws.
    return PR_RepositoryGcStats(
        repoSize = getElement("repoSize", json)!!.let { context.registry.deserialize<PR_RepositorySize>(it.asObject(), context, "PR_RepositorySize")!! },
        gcLog = getElement("gcLog", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } }
    )
}
