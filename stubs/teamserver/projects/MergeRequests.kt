// A stand-in for the team server, which can't be had here: the merge requests among the code reviews (a review with
// a source and a target branch of its repository). Each source branch starts with a commit of its own on top of where
// it started (the review's title as its message), so it has diverged from its target; the merge status is computed
// from the two branches' heads, and merging makes a merge commit at the target's head, deletes the source branch when
// asked, and closes the review as merged.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

class MergeRequests(private val area: ProjectArea) {
    private val json get() = area.api.json

    /** What the server received: each merge call's payload. */
    val merged = mutableListOf<JsonNode>()

    /** The head of each merge request's source branch, by review id (kept when the branch is deleted). */
    private val heads = mutableMapOf<String, String>()

    /** Whether each merge request's branches are merged, by review id. */
    private val isMerged = mutableSetOf<String>()

    init {
        area.reviews.filter { it.source != null }.forEach { r ->
            val git = area.git.git(repository(r))
            val base = git.heads.getValue(r.source!!)
            val commit = Repositories.Commit(sha1(base + r.id), r.title, base, r.createdAt)
            git.commits[commit.id] = commit; git.heads[r.source] = commit.id; heads[r.id] = commit.id
        }
    }

    private fun repository(r: ProjectArea.Review) = area.repositories.first { it.projectId == r.projectId && it.name == r.repository }

    /** The head of the merge request's source branch; null for a commit-set review. */
    fun head(r: ProjectArea.Review): String? = heads[r.id]

    private fun review(payload: JsonNode, field: String) =
        area.reviews.find { it.source != null && it.id == payload[field]?.get("id")?.asText() }

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "CodeReviewService/getMergeRequestStatusV2" -> review(payload, "reviewId")?.let { TeamApi.Answer(status(it)) }
        // The status as the older call gives it (MergeRequestFiles): whether the branches are deleted, the review's title and state, no files
        "CodeReviewService/getMergeRequestStatus" -> review(payload, "reviewId")?.let { r ->
            val status = status(r)
            val files = json.createObjectNode().put("sourceRef", status["sourceRef"].asText()).put("isSourceDeleted", !status["sourceUpToDate"].asBoolean())
                .put("targetRef", status["targetRef"].asText()).put("isTargetDeleted", !status["targetUpToDate"].asBoolean())
                .put("mergeStatus", status["mergeStatus"].asText()).put("title", r.title).put("reviewState", r.state)
            files.set<JsonNode>("qualityGate", status["qualityGate"])
            files.putObject("modifiedFiles").put("next", "0").put("totalCount", 0).putArray("data")
            TeamApi.Answer(files)
        }
        // The quality gate of a merge into the repository's branch: the same enabled gate with no rules
        "CodeReviewService/getQualityGateV2" -> area.repositories.find { it.name == payload["repositoryName"]?.asText() }?.let { TeamApi.Answer(qualityGate()["settings"]) }
        // Reviewers suggested for the branches' changes: none (the stand-in keeps no file history)
        "CodeReviewService/getSuggestedReviewersForMergeRequest" -> area.reviews.find { it.source != null && it.repository == payload["repository"]?.asText() }
            ?.let { TeamApi.Answer(json.createObjectNode().also { s -> s.putArray("allSuggestions"); s.putArray("ruleSuggestions"); s.putArray("codeOwners") }) }
        "CodeReviewService/getProtectedBranchSettings" ->
            area.repositories.find { it.name == payload["repository"]?.asText() }?.let { TeamApi.Answer(json.createObjectNode().put("enforceLinearHistory", false)) }
        "CodeReviewService/suggestMergeRequestSquashMessage" ->
            area.reviews.find { it.source != null && it.id == payload["mergeRequestId"]?.asText() }?.let { TeamApi.Answer(json.nodeFactory.textNode(it.title)) }
        "CodeReviewService/mergeMergeRequest" -> review(payload, "mergeRequestId")?.let { merge(it, payload) }
        else -> null
    }

    /**
     * MergeRequestBranchPair of the merge request: its repository, branches (each its head's name and its commit, as the
     * repositories' BranchInfo; a deleted one marked so, with its last commit and no head) and whether they are merged.
     */
    fun branchPairs(r: ProjectArea.Review): ArrayNode = json.createArrayNode().apply {
        val git = area.git.git(repository(r))
        fun branch(name: String) = json.createObjectNode().put("displayName", name).put("ref", git.heads[name] ?: heads.getValue(r.id)).put("deleted", name !in git.heads)
            .also { b -> if (name in git.heads) b.put("head", "refs/heads/$name") }
        addObject().put("repository", r.repository).put("sourceBranch", "refs/heads/${r.source}").put("targetBranch", "refs/heads/${r.target}")
            .put("sourceBranchRef", heads.getValue(r.id)).put("isMerged", r.id in isMerged).put("isStale", false).also {
                it.set<JsonNode>("sourceBranchInfo", branch(r.source!!)); it.set<JsonNode>("targetBranchInfo", branch(r.target!!))
            }
    }

    /**
     * GitMergeStatus of the branches: AlreadyMerged once the target holds the source's head, SuccessfulFastForward while the
     * source holds the target's head, else Success (a merge commit; the stand-in's commits change no file, so nothing conflicts).
     */
    private fun mergeStatus(r: ProjectArea.Review): String {
        val git = area.git.git(repository(r))
        val source = heads.getValue(r.id); val target = git.heads.getValue(r.target!!)
        return when {
            r.id in isMerged || git.log(target).any { it.id == source } -> "AlreadyMerged"
            git.log(source).any { it.id == target } -> "SuccessfulFastForward"
            else -> "Success"
        }
    }

    /**
     * MergeRequestStatus: the branches, whether they still stand, an enabled quality gate with no rules (so it passes; it allows
     * merging while the review is open), and the merge status.
     */
    private fun status(r: ProjectArea.Review): ObjectNode = json.createObjectNode().apply {
        val git = area.git.git(repository(r))
        put("sourceRef", "refs/heads/${r.source}").put("sourceUpToDate", r.source in git.heads)
        put("targetRef", "refs/heads/${r.target}").put("targetUpToDate", r.target in git.heads)
        set<JsonNode>("qualityGate", qualityGate().put("permission", if (r.state == "Opened") "ALLOW" else "NOT_ALLOW"))
        put("mergeStatus", mergeStatus(r))
    }

    /** MergeRequestQualityGate: enabled, with no rules, so it passes and merging is allowed. */
    private fun qualityGate(): ObjectNode = json.createObjectNode().put("permission", "ALLOW").put("passed", true).also { gate ->
        gate.putObject("settings").also { it.putArray("rules"); it.putArray("users"); it.putArray("applications"); it.putArray("roles"); it.put("isEnabled", true) }
    }

    /**
     * GitMergeResult of merging the source into the target: a merge commit at the target's head (with the squashed commit
     * message when one is given), the source branch deleted when asked, and the review closed with its branches merged.
     */
    private fun merge(r: ProjectArea.Review, payload: JsonNode): TeamApi.Answer {
        merged.add(payload)
        val git = area.git.git(repository(r))
        val status = mergeStatus(r)
        val result = json.createObjectNode()
        result.putObject("modifiedFiles").put("next", "0").put("totalCount", 0).putArray("data")
        if (status == "AlreadyMerged" || r.state != "Opened") return TeamApi.Answer(result.put("status", "AlreadyMerged").put("message", "${r.source} is already merged"))
        val target = git.heads.getValue(r.target!!)
        val message = payload["squashedCommitMessage"]?.asText() ?: "Merge branch '${r.source}' into '${r.target}'"
        val commit = Repositories.Commit(sha1(target + heads.getValue(r.id)), message, target, r.createdAt + 86_400_000)
        git.commits[commit.id] = commit; git.heads[r.target] = commit.id
        if (payload["deleteSourceBranch"]?.asBoolean() == true) git.heads.remove(r.source)
        isMerged += r.id; r.state = "Closed"
        listOf("codeReview_" + r.projectId, "codeReviewV2_" + r.id).forEach(area.api::changed)
        return TeamApi.Answer(result.put("status", "Success").put("message", "").put("resultCommitId", commit.id))
    }

    private fun sha1(text: String) = "%040x".format(java.math.BigInteger(1, java.security.MessageDigest.getInstance("SHA-1").digest(text.toByteArray())))
}
