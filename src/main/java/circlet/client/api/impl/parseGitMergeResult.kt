/*
 * Builds a GitMergeResult from a JSON object: a status constant, a message, an optional result
 * commit id and a paged batch of modified files.
 */
package circlet.client.api.impl

import circlet.client.api.GitMergeResult
import circlet.client.api.GitMergeStatus
import circlet.client.api.GitMergedFile
import circlet.platform.api.CallContext
import runtime.batch.Batch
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

suspend fun parseGitMergeResult(reader: JsonElement, context: CallContext): GitMergeResult {
    val json = reader as JsonObject
    // modifiedFiles is a nested object read like any Batch: totalCount is optional, next and data
    // are required, and each data item is parsed by parse_GitMergedFile in order. If totalCount is
    // absent, the batch total is null rather than the list size.
    return GitMergeResult(
        status = getElement("status", json)!!.let { enumValueOf<GitMergeStatus>(it.asValue().asText2()) },
        message = getElement("message", json)!!.asValue().asText2(),
        resultCommitId = getElement("resultCommitId", json)?.let { it.asValue().asText2() },
        modifiedFiles = getElement("modifiedFiles", json)!!.let { Batch(getElement("totalCount", it.asObject())?.asValue()?.asInt(), getElement("next", it.asObject())!!.asValue().asText2(), (getElement("data", it.asObject())!! as JsonArray).elements().map { parse_GitMergedFile(it) }) }
    )
}
