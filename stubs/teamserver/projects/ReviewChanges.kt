// A stand-in for the team server, which can't be had here: the changes of the code reviews.
// A review holds the head commit of its repository's default branch (Repositories; a merge request, its source branch's head); that commit changes
// the files below, each from its old text to its new. The review's record is also kept in its own arena
// ("codeReviewV2_<id>", where the review screen reads it), with its extension records (its commits, description and participants); a discussion
// started on a line of a change is kept, its text the first message of its channel.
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

    /**
     * A discussion started on a line of a review's change: the file's path, the line (its new number, from 0), the text,
     * its anchors as the client sent them, and when it was started.
     */
    class Discussion(val id: String, val reviewId: String, val path: String, val line: Int, val text: String, val anchor: JsonNode, val endAnchor: JsonNode?, val time: Long)

    /** The discussions that members started, in order. */
    val discussions = mutableListOf<Discussion>()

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
        "CodeReviewService/createDiscussion" -> review(payload["reviewId"]?.get("id")?.asText())?.let { r -> payload["anchor"]?.takeIf { it["filename"] != null }?.let { discuss(r, it, payload) } }
        "flux/M2/channelActions" -> discussions.find { channelId(it) == payload["channel"]?.asText() }?.let { area.api.area<Conversations>().actions() }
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

    /**
     * The member starts a discussion on a line of the review's change: it is kept, its channel's first message is its
     * text (with the chats' messages), and the client gets the discussion's record by ref.
     */
    private fun discuss(r: ProjectArea.Review, anchor: JsonNode, payload: JsonNode): TeamApi.Answer {
        val d = Discussion("d" + (discussions.size + 1), r.id, anchor["filename"].asText().removePrefix("/"), (anchor["line"] ?: anchor["oldLine"]).asInt(),
            payload["text"].asText(), anchor, payload["endAnchor"], System.currentTimeMillis())
        discussions += d
        ChatArea.of(area.api.data).messages += ChatArea.Message(channelId(d) + "-1", channelId(d), area.api.data.me.id, d.text, d.time)
        return TeamApi.Answer(json.nullNode()).let { refs -> TeamApi.Answer(json.nodeFactory.textNode(discussionRef(d, r, refs))).apply { records += refs.records } }
    }

    private fun channelId(d: Discussion) = "discussion-" + d.id

    /**
     * CodeDiscussionRecord of [d] (by ref), unresolved, with its review and its channel (M2ChannelRecord, alone in its arena),
     * the member's contact of the channel and the contact's bridge record, whose contact and content info is the discussion.
     */
    private fun discussionRef(d: Discussion, r: ProjectArea.Review, answer: TeamApi.Answer): String {
        val id = channelId(d); val me = area.api.data.me.id
        val channel = json.createObjectNode().put("className", "M2ChannelRecord").put("id", id).put("arenaId", "m2-record_$id")
            .put("totalMessages", ChatArea.of(area.api.data).messages.count { it.channelId == id }).put("archived", false)
        channel.putObject("contact").put("defaultName", d.path).put("key", "code-disc/" + d.id)
        val contact = json.createObjectNode().put("className", "ChatContactRecord").put("id", id).put("arenaId", "m2-contacts$me")
            .put("archived", false).put("key", "code-disc/" + d.id).put("channelType", "code-disc").put("subscribedSince", 0L).put("pinned", false)
        contact.putObject("details").put("className", "Default").put("type", "code-disc").put("name", d.path)
        val record = json.createObjectNode().put("className", "CodeDiscussionRecord").put("id", d.id).put("projectId", r.projectId)
        record.set<JsonNode>("anchor", d.anchor); d.endAnchor?.let { record.set<JsonNode>("endAnchor", it) }
        record.putObject("created").put("value", java.time.Instant.ofEpochMilli(d.time).toString())
        record.put("channel", answer.ref(channel)).put("review", area.reviewRef(r, answer))
        record.put("resolvable", true).put("resolved", false).put("pending", false).put("archived", false).put("arenaId", "codeDiscussion_" + r.projectId)
        val content = json.createObjectNode().put("className", "M2ChannelContentCodeDiscussion").put("codeDiscussionId", d.id).put("codeDiscussion", answer.ref(record))
        content.putObject("notificationDefaults").put("email", "NONE").put("filter", "ALL_MESSAGES").put("subscribed", true).put("push", true)
        answer.ref(contact)
        answer.ref(json.createObjectNode().put("className", "ChatContactBridgeRecord").put("id", id).put("arenaId", "m2-bridge$id").put("archived", false)
            .put("contactId", id).also { it.set<JsonNode>("contactInfo", content); it.set<JsonNode>("contentInfo", content) })
        return answer.ref(record)
    }

    /** The review's record in its own arena, with its feed channel's id, its commits (CodeReviewCommits), description, participants and its discussions' records. */
    fun records(r: ProjectArea.Review, record: ObjectNode): List<ObjectNode> {
        val v2 = record.deepCopy().put("arenaId", "codeReviewV2_" + r.id).put("feedChannelId", area.channels.channelId(r))
        val commits = json.createObjectNode().put("className", "CodeReviewCommits").put("id", r.id).put("arenaId", "crCommits_" + r.id).put("archived", false)
        commits.putArray("commits").addObject().put("repositoryId", r.repository).put("commitId", commit(r))
        val discussed = TeamApi.Answer(json.nullNode()).also { refs -> discussions.filter { it.reviewId == r.id }.forEach { discussionRef(it, r, refs) } }
        val people = TeamApi.Answer(json.nullNode()).also { area.participantsRef(r, it) }.records.last().deepCopy().put("arenaId", "reviewParticipantsV2_" + r.id)
        val description = json.createObjectNode().put("className", "CodeReviewDescriptionRecord").put("id", r.id).put("description", r.description)
            .put("arenaId", "crDesc_" + r.id).put("archived", false).also { it.putArray("unfurls") }
        return listOf(v2, commits, description, people) + discussed.records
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
     * change (all of the review's when none is asked), none read, with the discussions started on them.
     */
    private fun reviewChanges(r: ProjectArea.Review, payload: JsonNode): TeamApi.Answer {
        val asked = payload["revisions"]?.map { it["commit"].asText() }.orEmpty()
        val commit = commit(r)
        val list = if (asked.isEmpty() || commit in asked) changes[r.id].orEmpty() else emptyList()
        val body = json.createObjectNode()
        val batch = body.putObject("payload").put("next", list.size.toString()).put("totalCount", list.size)
        batch.putArray("data").also { data -> list.forEach { data.add(changeInReview(r, commit, it)) } }
        return TeamApi.Answer(body).apply {
            body.putArray("discussions").also { list ->
                discussions.filter { it.reviewId == r.id && (asked.isEmpty() || it.anchor["revision"]?.asText() in asked) }.forEach { d ->
                    list.addObject().also { p -> p.set<JsonNode>("anchor", d.anchor); d.endAnchor?.let { p.set<JsonNode>("endAnchor", it) } }.put("discussion", discussionRef(d, r, this))
                }
            }
            body.putArray("issues")
        }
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
