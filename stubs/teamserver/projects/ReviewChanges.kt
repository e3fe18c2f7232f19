// A stand-in for the team server, which can't be had here: the changes of the code reviews.
// A review holds the head commit of its repository's default branch (Repositories; a merge request, its source branch's head); that commit changes
// the files below, each from its old text to its new. The review's record is also kept in its own arena
// ("codeReviewV2_<id>", where the review screen reads it), with its extension records (its commits).
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class ReviewChanges(private val area: ProjectArea) {
    private val json get() = area.api.json

    /** A file that the review's commit changes: its path and its text before (null: added) and after. */
    class Change(val path: String, val old: String?, val new: String)

    /** The changes of each review, by review id. */
    val changes = mutableMapOf(
        "r1" to listOf(Change("README.md", "# Demo\nThe organization's demo project", "# The demo\nThe organization's demo project\nSign in to start")),
    )

    private fun review(id: String?) = area.reviews.find { it.id == id }
    private fun repository(r: ProjectArea.Review) = area.repositories.first { it.projectId == r.projectId && it.name == r.repository }
    private fun commit(r: ProjectArea.Review) = area.merges.head(r) ?: area.git.commit(repository(r))

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "CodeReviewService/getReviewDetails" -> review(payload["reviewId"]?.get("id")?.asText())?.let { details(it) }
        // The authors of the review's commits: the signed-in member, who makes every commit here
        "CodeReviewService/getReviewCommitters" -> review(payload["reviewId"]?.get("id")?.asText())?.let { _ ->
            json.createArrayNode().let { list -> TeamApi.Answer(list).apply { list.add(ref(area.api.profile(area.api.data.me))) } }
        }
        "CodeReviewService/getReviewCommits" -> review(payload["reviewId"]?.get("id")?.asText())?.let { r -> TeamApi.Answer(json.createArrayNode().add(revisions(r))) }
        "flux/CodeReviewService/getReviewChanges" -> review(payload["reviewId"]?.asText())?.let { reviewChanges(it, payload) }
        "CodeReviewService/getReviewChangeReadingStates" -> review(payload["reviewId"]?.asText())?.let { TeamApi.Answer(json.createArrayNode()) }
        "CodeViewService/getInlineDiff" -> payload["change"]?.let { c -> changes.values.flatten().find { blob(it.new) == c["new"]?.get("blob")?.asText() } }?.let { inlineDiff(it) }
        else -> null
    }

    /**
     * InlineDiff of a text file: its lines old and new in order (a longest common subsequence of lines kept,
     * the rest deleted or added), each with its numbers (from 0) and its span in its text.
     */
    private fun inlineDiff(c: Change): TeamApi.Answer {
        val old = c.old?.lines().orEmpty(); val new = c.new.lines()
        val common = Array(old.size + 1) { IntArray(new.size + 1) }
        for (i in old.indices.reversed()) for (j in new.indices.reversed())
            common[i][j] = if (old[i] == new[j]) common[i + 1][j + 1] + 1 else maxOf(common[i + 1][j], common[i][j + 1])
        val body = json.createObjectNode().put("type", "TEXT").put("hasFilteredFragments", false)
        val lines = body.putArray("lines")
        var i = 0; var j = 0; var offset = 0
        fun line(text: String, type: String?, oldNumber: Int?, newNumber: Int?) {
            val node = lines.addObject().put("text", text).put("startIndex", offset).put("endIndex", offset + text.length)
            type?.let { node.put("type", it) }; oldNumber?.let { node.put("oldLineNumber", it) }; newNumber?.let { node.put("newLineNumber", it) }
            offset += text.length + 1
        }
        while (i < old.size || j < new.size) when {
            i < old.size && j < new.size && old[i] == new[j] -> { line(new[j], null, i, j); i++; j++ }
            i < old.size && (j == new.size || common[i + 1][j] >= common[i][j + 1]) -> { line(old[i], "DELETED", i, null); i++ }
            else -> { line(new[j], "ADDED", null, j); j++ }
        }
        return TeamApi.Answer(body)
    }

    /** The review's record in its own arena, with its feed channel's id, and its commits (CodeReviewCommits). */
    fun records(r: ProjectArea.Review, record: ObjectNode): List<ObjectNode> {
        val v2 = record.deepCopy().put("arenaId", "codeReviewV2_" + r.id).put("feedChannelId", area.channels.channelId(r))
        val commits = json.createObjectNode().put("className", "CodeReviewCommits").put("id", r.id).put("arenaId", "crCommits_" + r.id).put("archived", false)
        commits.putArray("commits").addObject().put("repositoryId", r.repository).put("commitId", commit(r))
        return listOf(v2, commits)
    }

    /** CodeReviewDetailedInfo: the review (by ref), its commits by repository (RevisionsInReview) and no tracked branches. */
    private fun details(r: ProjectArea.Review): TeamApi.Answer {
        val body = json.createObjectNode()
        return TeamApi.Answer(body).apply {
            body.put("shortInfo", area.reviewRef(r, this))
            body.putArray("commits").add(revisions(r))
            body.put("discussionCounter", area.counterRef(r, this))
            body.putArray("branches")
        }
    }

    /** RevisionsInReview of the review's repository: its commit (a merge request's: its source branch's head). */
    private fun revisions(r: ProjectArea.Review): ObjectNode = json.createObjectNode().apply {
        putObject("repository").put("name", r.repository).put("deleted", false).put("isExternal", false)
        val c = area.git.git(repository(r)).commits.getValue(commit(r))
        putArray("commits").addObject().put("repositoryName", r.repository).put("isMerged", false).also {
            it.set<JsonNode>("commit", commitInfo(c)); it.putArray("commitMessageUnfurls"); it.putArray("reviews"); it.putArray("issueIds"); it.putArray("deployments")
        }
    }

    /** GitCommitInfo of [c], by the signed-in member. */
    private fun commitInfo(c: Repositories.Commit): ObjectNode = json.createObjectNode().apply {
        val me = area.api.data.me
        put("id", c.id); put("message", c.message); put("authorDate", c.time); put("committerDate", c.time)
        putObject("author").put("name", "${me.firstName} ${me.lastName}").put("email", "${me.username}@example.com")
        putObject("committer").put("name", "${me.firstName} ${me.lastName}").put("email", "${me.username}@example.com")
        putArray("parents").also { p -> c.parent?.let(p::add) }
        putArray("heads")
    }

    /**
     * ChangeInReviewBatchWithAnchors: the files that the asked revisions ({repository, commit}) of the review
     * change (all of the review's when none is asked), none read, with no discussions.
     */
    private fun reviewChanges(r: ProjectArea.Review, payload: JsonNode): TeamApi.Answer {
        val asked = payload["revisions"]?.map { it["commit"].asText() }.orEmpty()
        val commit = commit(r)
        val list = if (asked.isEmpty() || commit in asked) changes[r.id].orEmpty() else emptyList()
        val body = json.createObjectNode()
        val batch = body.putObject("payload").put("next", list.size.toString()).put("totalCount", list.size)
        batch.putArray("data").also { data -> list.forEach { data.add(changeInReview(r, commit, it)) } }
        body.putArray("discussions"); body.putArray("issues")
        return TeamApi.Answer(body)
    }

    /** ChangeInReview: the repository and the file's change (GitCommitChange) in [commit], with its size in lines. */
    private fun changeInReview(r: ProjectArea.Review, commit: String, c: Change): ObjectNode = json.createObjectNode().apply {
        put("repository", r.repository); put("read", false)
        val change = putObject("change").put("changeType", if (c.old == null) "ADDED" else "MODIFIED").put("revision", commit).put("path", c.path)
        val oldLines = c.old?.lines().orEmpty(); val newLines = c.new.lines()
        if (c.old != null) change.putObject("old").put("commit", commit).put("path", c.path).put("blob", blob(c.old)).put("type", "FILE")
        change.putObject("new").put("commit", commit).put("path", c.path).put("blob", blob(c.new)).put("type", "FILE")
        change.putObject("diffSize").put("added", (newLines - oldLines.toSet()).size).put("deleted", (oldLines - newLines.toSet()).size)
    }

    /** A blob's id: the SHA-1 of its text. */
    private fun blob(text: String) = "%040x".format(java.math.BigInteger(1, java.security.MessageDigest.getInstance("SHA-1").digest(text.toByteArray())))
}
