/*
 * Builds a BranchDetails from one JSON object. branchInfo and lastCommit go to their own parsers,
 * the nested stats object supplies ahead, behind and hasMyCommits, and isDefaultBranch is read
 * directly.
 */
package circlet.client.api.impl

import circlet.client.api.BranchDetails
import circlet.client.api.BranchStats
import circlet.code.api.impl.parseGitCommitInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.getElement

/** A branch of CodeViewService/getBranches: its name and head, last commit, commits ahead and behind, and whether it is the default. */
suspend fun parseBranchDetails(reader: JsonElement, context: CallContext): BranchDetails {
    // An element that is not a JsonObject fails here with ClassCastException.
    val json = reader as JsonObject
    // stats is required like every other key in this function, so its absence throws
    // NullPointerException through !! before any field is built.
    val stats = getElement("stats", json)!! as JsonObject
    return BranchDetails(
        branchInfo = parseBranchInfo(getElement("branchInfo", json)!!),
        lastCommit = parseGitCommitInfo(getElement("lastCommit", json)!!, context),
        stats = BranchStats(
            ahead = getElement("ahead", stats)!!.asValue().asInt(),
            hasMyCommits = getElement("hasMyCommits", stats)!!.asValue().asBoolean(),
            behind = getElement("behind", stats)!!.asValue().asInt()
        ),
        isDefaultBranch = getElement("isDefaultBranch", json)!!.asValue().asBoolean()
    )
}
