/*
 * Builds a PR_Project from a JSON object. id, name and arenaId are required text, key is parsed by
 * parse_ProjectKey, and private and archived are required Booleans. Description, icon and the two
 * date fields are optional.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime

/**
 * parse_ProjectKey receives only the element and not the context.
 */
suspend fun parse_PR_Project(reader: JsonElement, context: CallContext): PR_Project {
    val json = reader as JsonObject
    // latestRepositoryActivity and createdAt call asLong on the element and convert it with
    // toKotlinXDateTime, and they stay null when absent. A missing private or archived flag
    // throws.
    return PR_Project(
        id = getElement("id", json)!!.asValue().asText2(),
        key = getElement("key", json)!!.let { parse_ProjectKey(it) },
        name = getElement("name", json)!!.asValue().asText2(),
        private = getElement("private", json)!!.asValue().asBoolean(),
        description = getElement("description", json)?.let { it.asValue().asText2() },
        icon = getElement("icon", json)?.let { it.asValue().asText2() },
        latestRepositoryActivity = getElement("latestRepositoryActivity", json)?.let { it.asLong().toKotlinXDateTime() },
        createdAt = getElement("createdAt", json)?.let { it.asLong().toKotlinXDateTime() },
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
