// A stand-in for the team server, which can't be had here: the calls of projects, repositories, code reviews and documents.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class ProjectArea(api: TeamApi) : TeamApi.Area(api) {
    /** A project of the organization; its record is "project/<id>" (ProjectArena's prefix). */
    class Project(val id: String, val key: String, val name: String, val description: String?)

    /** The project rights that the members hold in every project here. */
    private val rights = listOf("Project.View", "Project.CodeReview.View", "Project.CodeReview.Create", "Project.CodeReview.Edit", "Project.Issues.View", "Project.Issues.Create", "Documents.View", "VcsRepository.Read", "VcsRepository.Write")

    val projects = mutableListOf(
        Project("p1", "DEMO", "Demo", "The organization's demo project"),
        Project("p2", "MOBILE", "Mobile App", null),
    )

    /** A Git repository of a project, as PR_RepositoryInfo names it. */
    class Repository(val projectId: String, val name: String, val description: String)

    val repositories = mutableListOf(
        Repository("p1", "demo", "The demo's sources"),
        Repository("p1", "demo-docs", "The demo's documentation"),
        Repository("p2", "mobile", "The mobile app"),
    )

    override fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "Projects/projectsWithRight2" -> projectsWithRight(payload)
        "Projects/completeProject" -> completeProject(payload["project"])
        "Projects/getProject" -> project(payload["project"])?.let { refAnswer(record(it)) }
        "CodeReviewService/listReviewsV2" -> listReviews(payload)
        "Projects/getMembersWhoCanViewProject" -> project(payload["project"])?.let { _ ->
            val term = payload["term"]?.asText().orEmpty()
            batch(api.data.members.filter { "${it.firstName} ${it.lastName}".contains(term, ignoreCase = true) }.map { api.profile(it) }, payload["batchInfo"])
        }
        "CodeReviewService/findReview" -> reviews.find { r -> r.projectId == project(payload["project"])?.id && payload["reviewId"].let { it["number"]?.asInt() == r.number || it["id"]?.asText() == r.id } }
            ?.let { r -> TeamApi.Answer(api.json.createObjectNode()).let { refs -> refAnswer(reviewRecord(r, refs)).apply { records += refs.records } } }
        "CodeReviewService/editReview" -> reviews.find { it.id == payload["reviewId"]?.get("id")?.asText() }?.let { editReview(it, payload) }
        else -> git.answer(path, payload) ?: channels.answer(path, payload) ?: changes.answer(path, payload) ?: merges.answer(path, payload)
    }

    /** The reviews' changes. */
    val changes = ReviewChanges(this)

    /** The reviews' feed channels. */
    val channels = ReviewChannels(this)

    /** The Git side of the repositories: details, files and commits. */
    val git = Repositories(this)

    /**
     * A code review of a project, by its author and reviewer, and its description: a commit-set review, or a merge
     * request of its repository's branch [source] into [target] (MergeRequests).
     */
    class Review(val id: String, val projectId: String, val number: Int, var title: String, var state: String,
                 val createdAt: Long, val authorId: String, var reviewerId: String?, val repository: String, val description: String,
                 val source: String? = null, val target: String? = null)

    val reviews = mutableListOf(
        Review("r1", "p1", 1, "Add the login screen", "Opened", 1_765_000_000_000, "m1", "m2", "demo", "The sign-in form, with its checks"),
        Review("r2", "p1", 2, "Fix the crash on start", "Closed", 1_765_100_000_000, "m2", "m1", "demo", "Starts without a stored workspace"),
        Review("r3", "p2", 1, "Dark theme", "Opened", 1_765_200_000_000, "m2", null, "mobile", "The app's colours at night"),
        Review("r4", "p1", 3, "Document the login", "Opened", 1_765_300_000_000, "m2", null, "demo-docs", "How to sign in", "add-login", "main"),
    )

    init {
        channels.postDescriptions()
    }

    /** The merge requests' branches, merge status and merging. */
    val merges = MergeRequests(this)

    override fun records(): List<ObjectNode> =
        projects.map { record(it) } + TeamApi.Answer(api.json.nullNode()).let { all ->
            projects.forEach { all.records += extensions(it, all) }; reviews.forEach { listItem(it, all) }; all.records += channels.records(all)
            reviews.forEach { all.records += changes.records(it, reviewRecord(it, all)) }; all.records
        }

    fun record(p: Project): ObjectNode = api.json.createObjectNode().apply {
        put("className", "PR_Project")
        put("id", p.id); putObject("key").put("key", p.key); put("name", p.name)
        put("private", false); put("description", p.description); put("archived", false); put("arenaId", "project")
    }

    /** An answer that is a ref to [record], the record going along in the arena updates. */
    private fun refAnswer(record: ObjectNode) =
        TeamApi.Answer(api.json.nodeFactory.textNode(record["arenaId"].asText() + "/" + record["id"].asText())).apply { records += record }

    /** The project that a ProjectIdentifier ({"className": "Id"|"Key", ...}) names, or null. */
    fun project(identifier: JsonNode?): Project? = when (identifier?.get("className")?.asText()) {
        "Id" -> projects.find { it.id == identifier["id"].asText() }
        "Key" -> projects.find { it.key.equals(identifier["key"].asText(), ignoreCase = true) }
        else -> null
    }

    /** The projects whose name or key holds the query, in pages of {offset, batchSize}, where the member holds the right. */
    private fun projectsWithRight(payload: JsonNode): TeamApi.Answer {
        val query = payload["query"]?.takeUnless { it.isNull }?.asText().orEmpty()
        val found = if (payload["key"].asText() in rights)
            projects.filter { it.name.contains(query, ignoreCase = true) || it.key.contains(query, ignoreCase = true) } else emptyList()
        return batch(found.map { record(it) }, payload["batch"])
    }

    /** One page of [items] (records, sent by ref) as the client's Batch reads it: totalCount, next and data. */
    fun batch(items: List<ObjectNode>, batch: JsonNode?): TeamApi.Answer {
        val offset = batch?.get("offset")?.asText()?.toIntOrNull() ?: 0
        val size = batch?.get("batchSize")?.asInt() ?: items.size
        val page = items.drop(offset).take(size)
        val payload = api.json.createObjectNode().put("totalCount", items.size).put("next", (offset + page.size).toString())
        return TeamApi.Answer(payload).apply { payload.putArray("data").also { data -> page.forEach { data.add(ref(it)) } } }
    }

    /** The project's members (all the organization's, the signed-in member its admin), repositories and tags: its extension records. */
    private fun extensions(p: Project, answer: TeamApi.Answer): List<ObjectNode> {
        val members = api.json.createObjectNode().put("className", "ProjectMembersRecord").put("id", p.id).put("arenaId", "prj-mrb")
        members.putArray("memberProfiles").also { m -> api.data.members.forEach { m.add(answer.ref(api.profile(it))) } }
        members.putArray("memberTeams"); members.putArray("adminProfiles").add(answer.ref(api.profile(api.data.me))); members.putArray("adminTeams")
        val repos = api.json.createObjectNode().put("className", "ProjectReposRecord").put("id", p.id).put("arenaId", "prj-reps-" + p.id)
        repos.putArray("repos").also { r -> repositories.filter { it.projectId == p.id }.forEach { r.addObject().put("externalId", it.projectId + "." + it.name).put("name", it.name).put("description", it.description).put("state", "READY") } }
        val tags = api.json.createObjectNode().put("className", "ProjectTagsRecord").put("id", p.id).put("arenaId", "prj-tag")
        tags.putArray("tags")
        return listOf(members, repos, tags)
    }

    /** PR_ProjectComplete: the project with its members, repositories, tags and the member's rights in it. */
    private fun completeProject(identifier: JsonNode?): TeamApi.Answer? {
        val p = project(identifier) ?: return null
        val payload = api.json.createObjectNode()
        return TeamApi.Answer(payload).apply {
            payload.put("project", ref(record(p)))
            val (members, repos, tags) = extensions(p, this)
            payload.put("members", ref(members)); payload.put("repos", ref(repos)); payload.put("tags", ref(tags))
            payload.putObject("permissions").putArray("rights").also { r -> rights.forEach { r.addObject().put("typeCode", "Project").put("code", it) } }
        }
    }

    /** CommitSetReviewRecord (MergeRequestRecord for a merge request), in the code-review arena, with its participants inline. */
    private fun reviewRecord(r: Review, answer: TeamApi.Answer): ObjectNode = api.json.createObjectNode().apply {
        val p = projects.first { it.id == r.projectId }
        put("className", if (r.source == null) "CommitSetReviewRecord" else "MergeRequestRecord")
        if (r.source != null) set<JsonNode>("branchPairs", merges.branchPairs(r))
        put("id", r.id); putObject("project").put("key", p.key); put("projectId", p.id); put("number", r.number)
        put("title", r.title); put("state", r.state); put("createdAt", r.createdAt)
        put("createdBy", answer.ref(profileOf(r.authorId)))
        set<JsonNode>("participants", participants(r, answer))
        put("feedChannel", answer.ref(channels.channel(r))); put("descriptionFeedChannelItemId", channels.descriptionId(r))
        put("arenaId", "codeReview_" + r.projectId)
    }

    private fun profileOf(id: String) = api.profile(api.data.members.first { it.id == id })

    private fun participants(r: Review, answer: TeamApi.Answer) = api.json.createArrayNode().apply {
        addObject().put("user", answer.ref(profileOf(r.authorId))).put("role", "Author")
        r.reviewerId?.let { addObject().put("user", answer.ref(profileOf(it))).put("role", "Reviewer") }
    }

    fun reviewRef(r: Review, answer: TeamApi.Answer) = answer.ref(reviewRecord(r, answer))

    /** CodeReviewParticipants of the review, by ref. */
    fun participantsRef(r: Review, answer: TeamApi.Answer): String {
        val people = api.json.createObjectNode().put("className", "CodeReviewParticipants").put("id", r.id).put("projectId", r.projectId)
        people.set<JsonNode>("participants", participants(r, answer))
        people.putArray("reviewers"); people.putArray("authors"); people.putArray("watchers")
        return answer.ref(people.put("arenaId", "reviewParticipants_" + r.projectId))
    }

    /** CodeReviewDiscussionCounter of the review (no discussions), by ref. */
    fun counterRef(r: Review, answer: TeamApi.Answer): String {
        val counter = api.json.createObjectNode().put("className", "CodeReviewDiscussionCounter").put("id", r.id).put("projectId", r.projectId)
        counter.putObject("counter").put("resolved", 0).put("unresolved", 0).put("unresolvedSuggestedEdits", 0)
            .put("acceptedSuggestedEdits", 0).put("rejectedSuggestedEdits", 0)
        return answer.ref(counter.put("arenaId", "codeReviewDiscussionCounter_" + r.projectId))
    }

    /** CodeReviewListItem: the review, its repositories, participants, discussion counter and project, by ref. */
    private fun listItem(r: Review, answer: TeamApi.Answer): ObjectNode = api.json.createObjectNode().apply {
        put("review", reviewRef(r, answer))
        putArray("repositories").add(r.repository)
        put("participants", participantsRef(r, answer))
        put("discussionCount", counterRef(r, answer))
        put("project", answer.ref(record(projects.first { it.id == r.projectId })))
    }

    /** A project's reviews in the state (Opened, Closed) and with the text asked for, newest or oldest first, one page at a time. */
    private fun listReviews(payload: JsonNode): TeamApi.Answer {
        val project = payload["project"]?.let { project(it) }
        val state = payload["state"]?.asText()
        val text = payload["text"]?.asText().orEmpty()
        val found = reviews.filter { r ->
            (project == null || r.projectId == project.id) && (state == null || state !in listOf("Opened", "Closed") || r.state == state) &&
                r.title.contains(text, ignoreCase = true)
        }.sortedBy { if (payload["sort"]?.asText() == "CreatedAtAsc") it.createdAt else -it.createdAt }
        val batch = payload["batchInfo"]
        val offset = batch?.get("offset")?.asText()?.toIntOrNull() ?: 0
        val page = found.drop(offset).take(batch?.get("batchSize")?.asInt() ?: found.size)
        val body = api.json.createObjectNode().put("totalCount", found.size).put("next", (offset + page.size).toString())
        return TeamApi.Answer(body).apply { body.putArray("data").also { data -> page.forEach { data.add(listItem(it, this)) } } }
    }

    /** Takes the review's new title and reviewer, when the edit has them, and pushes the change to the arenas that hold the review's records. */
    private fun editReview(r: Review, payload: JsonNode): TeamApi.Answer {
        payload["title"]?.takeIf { it["hasValue"]?.asBoolean() == true }?.get("value")?.asText()?.let { r.title = it }
        payload["reviewers"]?.takeIf { it["hasValue"]?.asBoolean() == true }?.get("value")?.firstOrNull()?.get("profileId")?.asText()?.let { r.reviewerId = it }
        listOf("codeReview_" + r.projectId, "codeReviewV2_" + r.id, "reviewParticipants_" + r.projectId, "reviewParticipantsV2_" + r.id, "m2-record_" + channels.channelId(r), "m2-contacts" + api.data.me.id).forEach(api::changed)
        return TeamApi.Answer(api.json.createObjectNode())
    }
}
