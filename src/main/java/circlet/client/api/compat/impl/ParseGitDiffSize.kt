package circlet.client.api.compat.impl

import circlet.client.api.GitDiffSize
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.getElement

// The change's diff size, read by parse_GitCommitChange: both counts are required.
fun JsonElement.parseGitDiffSize(): GitDiffSize {
    val json = this as JsonObject
    return GitDiffSize(
        added = getElement("added", json)!!.asValue().asInt(),
        deleted = getElement("deleted", json)!!.asValue().asInt()
    )
}
