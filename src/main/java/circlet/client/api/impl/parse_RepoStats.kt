/*
 * Builds RepoStats from a JSON object, with the nested activity built by parse_RepoActivity. The
 * size, commitsCount and pullRequestsCount fields are required numbers. The lastCommitDate field,
 * parsed by parseKDateTime, and the activity field are null when getElement returns null for them.
 */
package circlet.client.api.impl

import circlet.client.api.RepoActivity
import circlet.client.api.RepoStats
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import circlet.platform.api.services.impl.parseKDateTime
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

suspend fun parse_RepoStats(reader: JsonElement, context: CallContext): RepoStats {
    val json = reader as JsonObject
    // The size field is read as a Long, while both counts are read as Int values.
    return RepoStats(
        size = getElement("size", json)!!.asValue().asLong(),
        commitsCount = getElement("commitsCount", json)!!.asValue().asInt(),
        pullRequestsCount = getElement("pullRequestsCount", json)!!.asValue().asInt(),
        lastCommitDate = getElement("lastCommitDate", json)?.let { parseKDateTime(it) },
        activity = getElement("activity", json)?.let { parse_RepoActivity(it, context) }
    )
}

/**
 * The days key must be a JSON array of objects, each with a first date and a second Int, and they
 * become pairs in array order. For example, an element whose second is 3 becomes a Pair whose
 * second value is 3 and whose first value is its converted date. A null for first or second throws
 * NullPointerException.
 */
suspend fun parse_RepoActivity(reader: JsonElement, context: CallContext): RepoActivity {
    val json = reader as JsonObject
    return RepoActivity(
        days = getElement("days", json)!!.let { (it as JsonArray).elements().map { it.asObject().let { p -> Pair(getElement("first", p)!!.let { it.asDateValue().toKotlinXDate() }, getElement("second", p)!!.let { it.asValue().asInt() }) } } }
    )
}
