// A stand-in for the team server, which can't be had here: the calls of issues, boards and checklists.
// It keeps the issue statuses and the issues of one project of the projects area (p1) in memory, with their
// sub-items (SubItems.kt) and the project's board (Boards.kt).
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.CopyOnWriteArrayList

class IssueArea(api: TeamApi) : TeamApi.Area(api) {
    class Status(val id: String, val name: String, val resolved: Boolean, val color: String)
    class Issue(val id: String, val number: Int, var title: String, var status: Status, val createdBy: TeamData.Member,
                val creationTime: String, var updated: Long) {
        var description: String? = null
        /** Whether the issue was deleted: the server keeps it archived. */
        var archived = false
        /** The ids of its tags, and its custom fields' values by field id (see IssueFields.kt). */
        val tags: MutableList<String> = CopyOnWriteArrayList()
        val fieldValues: MutableMap<String, JsonNode> = java.util.concurrent.ConcurrentHashMap()
    }

    /** The project of the projects area whose issues these are. */
    val projectId = "p1"
    val statuses = listOf(Status("s1", "Open", false, "0088ff"), Status("s2", "In progress", false, "ffaa00"), Status("s3", "Fixed", true, "00aa55"))
    /** The issues, which the socket's thread changes while a test reads them. */
    val issues: MutableList<Issue> = CopyOnWriteArrayList(listOf(
        Issue("i1", 1, "The app crashes on start", statuses[0], api.data.members[1], "2026-12-01T09:00:00.000Z", 1),
        Issue("i2", 2, "Add a dark theme", statuses[1], api.data.me, "2026-12-02T09:00:00.000Z", 2),
    ))
    /** The project's issue board, which holds these issues. */
    val boards = Boards(this)
    /** The issues' sub-items. */
    val subItems = SubItems(this)
    /** The tracker's custom fields and the project's tags. */
    val fields = IssueFields(this)

    override fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "flux/Issues/issueStatusesUsedInProjectLive", "flux/Issues/issueStatusesLive", "Issues/issueStatuses" ->
            ofProject(payload["project"]) { answer -> api.json.createArrayNode().also { a -> statuses.forEach { a.add(answer.ref(record(it))) } } }
        "flux/Issues/issueDefaultStatusLive" -> ofProject(payload["project"]) { answer -> api.json.valueToTree(answer.ref(record(statuses.first()))) }
        "Issues/findIssues" -> ofProject(payload["project"]) { answer -> findIssues(payload, answer) }
        "Issues/issueByNumber" -> issues.find { it.number == payload["number"]?.asInt() }?.let { i -> ofProject(payload["project"]) { answer -> api.json.valueToTree(answer.ref(record(i))) } }
        "Issues/issuesByIdentifiers" -> TeamApi.Answer(api.json.createArrayNode()).apply {
            payload["issues"].forEach { id -> (this.payload as ArrayNode).add(issues.find { it.id == id["id"]?.asText() }?.let { ref(record(it)) }) }
        }
        "flux/Issues/issuesSidebarDataLive" -> sidebar(payload["project"])
        "Issues/newIssue" -> ofProject(payload["project"]) { answer -> api.json.valueToTree(answer.ref(record(newIssue(payload)))) }
        "Issues/deleteIssue" -> issues.find { it.id == payload["issueId"]["id"].asText() && !it.archived }
            ?.let { issue -> ofProject(payload["project"]) { answer -> delete(issue, answer) } }
        "PlanningModificationService/applyModifications" -> applyModifications(payload["modifications"]) ?: boards.applyModifications(payload["modifications"])
        "M2/channel" -> channel(payload["key"]?.asText().orEmpty())
        "flux/M2/channelActions" -> payload["channel"].asText().takeIf { id -> issues.any { "issue-${it.id}" == id } }?.let { api.area<Conversations>().actions() }
        "M2/applyModifications" -> comment(payload["channelId"].asText(), payload["modifications"].toList())
        "Checklists/fullChecklistTree", "Checklists/applyModifications" -> subItems.answer(path, payload)
        "Issues/hierarchicalTags", "Issues/newHierarchicalTag" -> 
            if (payload["project"]?.get("id")?.asText() == projectId) fields.answer(path, payload) else null
        else -> boards.answer(path, payload)
    }

    override fun records(): List<ObjectNode> =
        listOf(tracker(), projectTracker(), fieldVisibility(), fieldOrder()) + statuses.map { record(it) } +
            issues.flatMap { listOf(record(it), content(it), customFields(it), contact(it), channelRecord(it)) + extensions(it) } + boards.records() + subItems.records() + fields.records()

    fun customFields(i: Issue): ObjectNode = fields.customFields(i)

    /** The tracker's issue fields: each system field shown (TrackerIssueFieldVisibility, "issue-trk-fv_" and the project id). */
    fun fieldVisibility(): ObjectNode = api.json.createObjectNode().put("className", "TrackerIssueFieldVisibility").put("id", "t1")
        .put("arenaId", "issue-trk-fv_$projectId").put("archived", false).also { r ->
            r.putArray("systemIssueFieldVisibilities").also { a -> systemFields.forEach { a.addObject().put("field", it).put("visible", true) } }
        }

    /** The order of the tracker's issue fields (TrackerIssueFieldOrder, "issue-trk-fo_" and the project id): the system fields in turn. */
    fun fieldOrder(): ObjectNode = api.json.createObjectNode().put("className", "TrackerIssueFieldOrder").put("id", "t1")
        .put("arenaId", "issue-trk-fo_$projectId").put("archived", false).also { r ->
            r.putArray("fields").also { a -> systemFields.forEach { a.addObject().put("className", "System").put("field", it) } }
        }

    /** The system fields of an issue that a tracker shows (IssueSystemFieldEnum's names). */
    private val systemFields = listOf("ASSIGNEE", "STATUS", "TAG", "DUE_DATE", "PARENT_ISSUES", "CHECKLISTS", "BOARD")

    /** The issue's empty parents, topics, checklists and sprints: extensions of the issue, each in its prefix and the project id. */
    fun extensions(i: Issue): List<ObjectNode> = listOf("IssueParents" to "iss-prnts_" to "parents", "IssueTopics" to "issue-topics_" to "topics",
        "IssueChecklists" to "issue-c-list_" to "checklists", "IssueSprints" to "issue-spr_" to "sprints").map { (type, list) ->
        api.json.createObjectNode().put("className", type.first).put("id", i.id).put("projectId", projectId)
            .put("arenaId", type.second + projectId).put("archived", false).also { it.putArray(list) }
    }

    /**
     * The issues sidebar of a project (or of all): the count of the member's unresolved issues (none is assigned here) and the
     * unresolved statuses it counts (this area's project's; another project has none here).
     */
    private fun sidebar(project: JsonNode?): TeamApi.Answer {
        val payload = api.json.createObjectNode().put("forMeAndUnresolved", 0)
        val ours = project == null || api.area<ProjectArea>().project(project)?.id == projectId
        return TeamApi.Answer(payload).apply {
            payload.putArray("forMeAndUnresolvedStatuses").also { a -> if (ours) statuses.filter { !it.resolved }.forEach { a.add(ref(record(it))) } }
        }
    }

    /** A new issue of the project, numbered after the last one, created by the signed-in member. */
    private fun newIssue(payload: JsonNode): Issue {
        val status = statuses.find { it.id == payload["status"]?.asText() } ?: statuses.first()
        val issue = Issue("i" + (issues.size + 1), (issues.maxOfOrNull { it.number } ?: 0) + 1, payload["title"].asText(), status, api.data.me,
            java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString(), (issues.maxOfOrNull { it.updated } ?: 0) + 1)
        issue.description = payload["description"]?.takeUnless { it.isNull }?.asText()
        issues += issue
        return issue
    }

    /** Deletes the issue: it is archived, so it leaves the issue lists. */
    private fun delete(issue: Issue, answer: TeamApi.Answer): JsonNode {
        issue.archived = true
        issue.updated = issues.maxOf { it.updated } + 1
        answer.ref(record(issue))
        api.changed("issue_$projectId")
        return api.json.createObjectNode()
    }

    /**
     * Applies the issue edits (EditIssue) that the client's modification queue sends on this area's issues: each option that
     * has a value ({"hasValue": true, "value": ...}) sets its field; then the issues' arenas change. Another modification is not served.
     */
    private fun applyModifications(modifications: JsonNode): TeamApi.Answer? {
        if (modifications.any { it["className"]?.asText() != "EditIssue" || it["project"]?.get("id")?.asText() != projectId }) return null
        val edits = modifications.map { m -> (issues.find { it.id == m["issueId"]?.asText() } ?: return null) to m }
        val answer = TeamApi.Answer(api.json.createObjectNode())
        for ((issue, m) in edits) {
            option(m["title"])?.let { issue.title = it.asText() }
            option(m["description"])?.let { issue.description = it.takeUnless { it.isNull }?.asText() }
            option(m["status"])?.let { id -> issue.status = statuses.first { it.id == id.asText() } }
            if (fields.edit(issue, m, ::option)) api.changed("cfr-iss_t1")
            issue.updated = issues.maxOf { it.updated } + 1
            answer.ref(record(issue))
        }
        api.changed("issue_$projectId")
        api.changed("issue-c_$projectId")
        return answer
    }

    /** The value of a set option (null JSON when it clears the field), or null when the option leaves the field as it is. */
    private fun option(o: JsonNode?): JsonNode? = o?.takeIf { it["hasValue"]?.asBoolean() == true }?.let { it["value"] ?: com.fasterxml.jackson.databind.node.NullNode.instance }

    /** The chat channel of an issue, by its key ("issue/" and the issue's id): its ref, with the member's contact of it; null for another key. */
    private fun channel(key: String): TeamApi.Answer? {
        val issue = issues.find { "issue/${it.id}" == key } ?: return null
        return TeamApi.Answer(com.fasterxml.jackson.databind.node.TextNode.valueOf("m2-record_issues/issue-${issue.id}")).apply { ref(contact(issue)); ref(channelRecord(issue)) }
    }

    /** The issue's chat channel record, in the issue channels' arena: its contact and its count of comments (the chats area's messages in it). */
    fun channelRecord(i: Issue): ObjectNode = api.json.createObjectNode().apply {
        put("className", "M2ChannelRecord"); put("id", "issue-${i.id}"); put("arenaId", "m2-record_issues")
        putObject("contact").put("defaultName", i.title).put("key", "issue/${i.id}")
        put("totalMessages", synchronized(chat.messages) { chat.messages.count { it.channelId == "issue-${i.id}" } }); put("archived", false)
    }

    private val chat get() = api.area<ChatArea>()

    /**
     * The member's comments on an issue, sent to its channel ("issue-" and the issue's id): each new message (with a temporary id)
     * is kept with the chats area's messages, and goes back as an item that names the temporary id; null for another channel.
     */
    private fun comment(channelId: String, modifications: List<JsonNode>): TeamApi.Answer? {
        if (issues.none { "issue-${it.id}" == channelId } || modifications.any { it["temporaryId"] == null }) return null
        return TeamApi.Answer(api.json.createObjectNode()).apply {
            modifications.forEach {
                val m = ChatArea.Message("msg${chat.messages.size + 1}", channelId, api.data.me.id, it["text"].asText(), System.currentTimeMillis())
                chat.messages += m
                ref(chat.item(m).put("temporaryId", it["temporaryId"].asText()))
            }
        }
    }

    /** The member's contact of the issue's chat channel, in their contacts arena under the channel's id. */
    fun contact(i: Issue): ObjectNode = api.json.createObjectNode().apply {
        put("className", "ChatContactRecord"); put("id", "issue-${i.id}"); put("arenaId", "m2-contacts${api.data.me.id}")
        put("archived", false); put("key", "issue/${i.id}"); put("channelType", "issue")
        putObject("details").put("className", "Default").put("type", "issue").put("name", i.title)
        put("subscribedSince", 0L); put("pinned", false)
    }

    /** The issue's content (IssueContent, an extension of the issue: "issue-c_" and the issue arena's partition). */
    fun content(i: Issue): ObjectNode = api.json.createObjectNode().put("className", "IssueContent").put("id", i.id)
        .put("projectId", projectId).put("channel", "m2-record_issues/issue-" + i.id).put("arenaId", "issue-c_$projectId")
        .also { c -> i.description?.let { c.put("description", it) }; c.putArray("attachments") }

    /** The project's one issue tracker, which its issues belong to and their custom fields are scoped to. */
    fun tracker(): ObjectNode = api.json.createObjectNode().put("className", "IssueTracker").put("id", "t1")
        .put("arenaId", "issue-trk_$projectId").put("name", "Issues").put("archived", false)

    /** The project's trackers (ProjectIssueTracker, an extension of the project: "issue-tproj_" and the project id). */
    fun projectTracker(): ObjectNode = api.json.createObjectNode().apply {
        put("className", "ProjectIssueTracker"); put("id", projectId); put("arenaId", "issue-tproj_$projectId"); put("archived", false)
        putArray("trackers").addObject().put("tracker", "issue-trk_$projectId/t1").put("key", "issues")
    }

    /** Answers with [body] for a call on this area's project ({"className": "Id", "id": ...}); null for another project. */
    private fun ofProject(project: JsonNode?, body: (TeamApi.Answer) -> JsonNode): TeamApi.Answer? {
        if (project?.get("id")?.asText() != projectId) return null
        val answer = TeamApi.Answer(api.json.createObjectNode())
        val payload = body(answer)
        return TeamApi.Answer(payload).also { it.records += answer.records }
    }

    /** The issues that match the list's filters (statuses by id, text in the title), last updated first, one page of them. */
    private fun findIssues(payload: JsonNode, answer: TeamApi.Answer): JsonNode {
        val statusIds = payload["statuses"]?.map { it.asText() }.orEmpty()
        val query = payload["query"]?.takeUnless { it.isNull }?.asText().orEmpty()
        val found = issues.filter { !it.archived && (statusIds.isEmpty() || it.status.id in statusIds) && it.title.contains(query, ignoreCase = true) }
            .sortedByDescending { it.updated }
        val batch = payload["batchInfo"]
        val offset = batch?.get("offset")?.asText()?.toIntOrNull() ?: 0
        val page = found.drop(offset).take(batch?.get("batchSize")?.asInt() ?: found.size)
        val result = api.json.createObjectNode().put("totalCount", found.size).put("next", (offset + page.size).toString())
        result.putArray("data").also { data -> page.forEach { data.add(answer.ref(record(it))) } }
        return result
    }

    fun record(s: Status): ObjectNode = api.json.createObjectNode().put("className", "IssueStatus").put("id", s.id)
        .put("archived", false).put("name", s.name).put("resolved", s.resolved).put("color", s.color).put("arenaId", "issue-status_$projectId")

    fun record(i: Issue): ObjectNode = api.json.createObjectNode().apply {
        put("className", "Issue"); put("id", i.id); put("archived", i.archived)
        put("projectId", projectId); put("projectRef", "project/$projectId"); put("trackerRef", "issue-trk_$projectId/t1"); put("number", i.number)
        putObject("createdBy").put("name", i.createdBy.username).putObject("details")
            .put("className", "CUserPrincipalDetails").put("user", "People/" + i.createdBy.id)
        putObject("creationTime").put("value", i.creationTime)
        put("status", "issue-status_$projectId/" + i.status.id)
        putArray("tags").also { a -> i.tags.forEach { a.add(fields.tagRef(it)) } }; put("title", i.title); put("arenaId", "issue_$projectId")
    }
}
