/*
 * Builds RepoDetails from a JSON object. The urls key is delegated to parseRepositoryUrls, commits
 * to parseRecordList as GitCommitInfo records, and defaultBranch to parseBranchInfo. The name key
 * and these three keys are all required.
 */
package circlet.client.api.impl

import circlet.client.api.GitCommitInfo
import circlet.client.api.PR_RepositorySize
import circlet.client.api.RepoDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_RepoDetails(reader: JsonElement, context: CallContext): RepoDetails {
    // Input that is not an object throws ClassCastException here. A null from getElement for any
    // key that is read throws NullPointerException.
    val json = reader as JsonObject
    return RepoDetails(
        name = getElement("name", json)!!.asValue().asText2(),
        urls = getElement("urls", json)!!.let { parseRepositoryUrls(it) },
        size = PR_RepositorySize(),
        commits = getElement("commits", json)!!.let { parseRecordList<GitCommitInfo>(it, context, "GitCommitInfo") },
        defaultBranch = getElement("defaultBranch", json)!!.let { parseBranchInfo(it) }
    )
}
