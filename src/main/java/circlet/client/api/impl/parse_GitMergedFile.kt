/*
 * Turns a JSON object into a GitMergedFile. Only name and conflicting are required; the old name,
 * the three ids and the diff size are optional and stay null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.GitMergedFile
import circlet.client.api.compat.impl.parseGitDiffSize
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

// Reads what serializeGitMergedFile writes.
fun parse_GitMergedFile(reader: JsonElement): GitMergedFile {
    val json = reader as JsonObject
    // diffSize is delegated to parseGitDiffSize on the raw element. name uses !! directly, so a
    // missing key throws NullPointerException before any later field is read.
    return GitMergedFile(
        name = getElement("name", json)!!.asValue().asText2(),
        oldName = getElement("oldName", json)?.let { it.asValue().asText2() },
        sourceId = getElement("sourceId", json)?.let { it.asValue().asText2() },
        baseId = getElement("baseId", json)?.let { it.asValue().asText2() },
        targetId = getElement("targetId", json)?.let { it.asValue().asText2() },
        conflicting = getElement("conflicting", json)!!.asValue().asBoolean(),
        diffSize = getElement("diffSize", json)?.parseGitDiffSize()
    )
}
