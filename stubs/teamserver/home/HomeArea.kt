// A stand-in for the team server, which can't be had here: the calls of the main screen and the signed-in member's own (dashboard, profile, to-dos, absences, meetings, teams, preferences, their code reviews).
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.ZonedDateTime

class HomeArea(api: TeamApi) : TeamApi.Area(api) {
    private val json = api.json
    private val data = api.data

    /** What the organization grants its members: global rights, and rights on their own profile. */
    private val globalRights = listOf("Channel.Create", "Channel.AddMembersOrTeams", "Chat.StartConversation", "Chat.BrowseChannels", "Project.Create",
        "Todo.Task.View", "Todo.Task.Edit", "Absences.ViewTypes", "Locations.View", "Organization.View", "Roles.View", "Meeting.View")
    private val ownProfileRights = listOf("Profile.View", "Profile.ViewBasic", "Profile.Edit", "Profile.Absences.View",
        "Profile.Absences.Edit", "Profile.Absences.ViewReason", "Profile.Locations.View", "Profile.Memberships.View",
        "Profile.WorkingDays.View", "Profile.Languages.View")

    /** The signed-in member's stars, by kind (StarredItemKind's names), each a list of item ids. */
    val starred = mutableMapOf<String, MutableList<String>>()

    /** The feature flags the signed-in member has turned on. */
    val featureFlags = mutableListOf<String>()

    /** The signed-in member's own status from the dashboard (UserCustomStatus: available, till, customName), if set. */
    var customStatus: ObjectNode? = null

    /** The product metrics the client reported. */
    val metrics = mutableListOf<JsonNode>()

    /** One item of the signed-in member's to-do list; [temporaryId] is the id that the client gave it. */
    class Todo(val id: String, val temporaryId: String, var text: String, var dueDate: String?, val created: Long) {
        var status = "Open"
        var updated = created
        var deleted = false
    }

    /** The signed-in member's to-do list, in its order. */
    val todos = mutableListOf<Todo>()

    /** The absence reasons and the members' absences. */
    val absences = Absences(api)

    /** The organization's teams and roles, and the members' memberships. */
    val teams = Teams(api)

    /** The organization's meetings and their participants' answers. */
    val meetings = Meetings(api)

    /** The profile details that members edit. */
    val profiles = Profiles(api)

    /** The member's part in the projects' code reviews. */
    val reviews = MyReviews(api)

    override fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "FeatureFlags/myEnabledFeatureFlagNames" -> strings(featureFlags)
        "FeatureFlags/hasFeatureFlagsSupport" -> Answer(json.nodeFactory.booleanNode(true))
        "PermissionChecker/checkPermission" -> Answer(json.nodeFactory.booleanNode(payload["uniqueRightCode"]?.asText() in globalRights + ownProfileRights))
        "flux/PermissionChecker/ownGlobalPermissionsFlux" -> Answer(json.createObjectNode().apply { putArray("rights").apply { globalRights.forEach { add(it) } } })
        "flux/PermissionChecker/ownTeamPermissionsFlux" -> Answer(json.createObjectNode().apply { putArray("teamToRights") })
        "flux/PermissionChecker/ownProfilePermissionsFlux" -> Answer(json.createObjectNode().apply {
            putArray("profileToRights").addObject().put("profile", data.me.id).putArray("rights").apply { ownProfileRights.forEach { add(it) } }
        })
        "Star/starredMembers" -> json.createArrayNode().let { list ->
            Answer(list).apply { stars("Profile").mapNotNull { id -> data.members.find { it.id == id } }.forEach { list.add(ref(api.profile(it))) } }
        }
        "Star/starredProjects" -> strings(stars("Project").map { "project/$it" })
        "Star/starredTeams" -> strings(stars("Team").map { "Team/$it" })
        "Star/starredTopics" -> strings(stars("Topic"))
        "Star/starredDeployTargets" -> strings(stars("DeployTarget"))
        "Star/starredHostingSites" -> strings(stars("HostingSite"))
        "Star/starredJobs" -> strings(stars("AutomationJob"))
        "Star/starredRepositories" -> strings(stars("CodeRepository"))
        "Star/starredDocuments" -> strings(stars("Document"))
        // Stars that no kind of addStar names: the lists stay as the server keeps them
        "Star/starredChannels", "flux/Star/starredChannels", "Star/starredIssues", "Star/starredPackages", "Star/starredRecords" ->
            strings(stars(path.substringAfterLast('/')))
        "Star/addStar" -> unit { stars(payload["kind"].asText()).apply { if (payload["id"].asText() !in this) add(payload["id"].asText()) } }
        "Star/addUnstar" -> unit { stars(payload["kind"].asText()).remove(payload["id"].asText()) }
        // Members of starred teams (the stand-in's teams have no subteams)
        "flux/Star/membersOfStarredTeamsAndSubteams" -> strings(teams.memberships.filter { it.team in stars("Team") }.map { it.member }.distinct())
        // The organization verifies no e-mail domains, and no application adds to the client's screens
        "OrganizationService/getOrganizationDomains" -> Answer(json.createArrayNode())
        "ApplicationUiExtensionsUpdates/currentUiExtensions" -> Answer(json.createArrayNode())
        "UserStatusService/statuses" -> Answer(json.createArrayNode().apply {
            val users = payload["users"]?.map { it.asText() } ?: data.members.map { it.id }
            users.filter { id -> data.members.any { it.id == id } }.forEach { add(statusBadge(it)) }
        })
        "UserStatusService/alterCustomAvailability" -> statusChange {
            customStatus = json.createObjectNode().put("available", payload["available"].asBoolean())
                .put("till", ZonedDateTime.parse(payload["till"].asText()).toInstant().toEpochMilli())
                .apply { customStatus?.get("customName")?.let { set<JsonNode>("customName", it) } }
        }
        "UserStatusService/alterCustomStatusName" -> statusChange {
            customStatus?.apply { if (payload.has("name")) put("customName", payload["name"].asText()) else remove("customName") }
        }
        "UserStatusService/clearCustomStatus" -> statusChange { customStatus = null }
        "BillingAdmin/features" -> Answer(json.createObjectNode().put("tier", "Organization").put("count", 0)
            .apply { putObject("applications").put("usage", 0).put("limit", 100) })
        "ProductMetricsService/report", "TelemetryService/report" -> unit { metrics.add(payload) }
        // The stand-in keeps no working-day settings: their page is empty
        "WorkingDays/workingDays" -> Answer(json.createObjectNode().put("next", "0").put("totalCount", 0).apply { putArray("data") })
        "CalendarService/getCalendarDates" -> Answer(json.createArrayNode())
        "Todo/applyModifications" -> applyTodoModifications(payload["modifications"].toList())
        // Subscriptions to changes: the stand-in's data changes only through calls, whose replies carry the changed records
        "flux/FeatureFlags/flagsUpdated", "flux/ApplicationUiExtensionsUpdates/uiExtensionsUpdates", "flux/BillingAdmin/featuresUpdated",
        "flux/UserStatusService/subscribeForUpdates", "FluxService/terminateFlux" -> unit {}
        else -> absences.answer(path, payload) ?: teams.answer(path, payload) ?: meetings.answer(path, payload) ?: profiles.answer(path, payload) ?: reviews.answer(path, payload)
    }

    override fun records(): List<ObjectNode> = listOf(todoList()) + todos.map { todo(it) } + data.members.map { customFields(it) } + absences.records() + teams.records() + meetings.records() + profiles.records() + reviews.records()

    /** A member's custom profile fields: the organization defines none, so the record holds no values. */
    private fun customFields(m: TeamData.Member): ObjectNode = json.createObjectNode().put("className", "CustomFieldsRecord")
        .put("id", m.id).put("arenaId", "cfr-ppl").apply { putArray("values") }

    /** The to-do list record (the one list of the member, "Todl/0") that refers to its items in order. */
    private fun todoList(): ObjectNode = json.createObjectNode().put("className", "TodoListRecord").put("id", "0").put("arenaId", "Todl")
        .apply { putArray("list").apply { todos.filter { !it.deleted }.forEach { add("Todo/" + it.id) } } }

    private fun todo(t: Todo): ObjectNode = json.createObjectNode().put("className", "TodoItemRecord").put("id", t.id)
        .put("temporaryId", t.temporaryId).put("deleted", t.deleted).put("created", t.created).put("updated", t.updated)
        .put("status", t.status).put("arenaId", "Todo")
        .apply { t.dueDate?.let { put("dueDate", it) }; putObject("content").put("className", "TodoItemContentText").put("text", t.text) }

    /** Applies the client's to-do changes in order; the reply carries the list and the items that changed. */
    private fun applyTodoModifications(modifications: List<JsonNode>): TeamApi.Answer {
        val now = System.currentTimeMillis()
        val changed = mutableSetOf<Todo>()
        fun find(anchor: JsonNode?): Todo? = anchor?.let { a ->
            todos.find { it.id == a["id"]?.asText() || it.temporaryId == a["tempId"]?.asText() }
        }
        fun moveAfter(item: Todo, after: Todo?) {
            todos.remove(item)
            todos.add(if (after == null) 0 else todos.indexOf(after) + 1, item)
        }
        for (m in modifications) {
            val item = find(m["id"])
            when (m["className"].asText()) {
                "AddNewItem" -> Todo("todo" + (todos.size + 1), m["tempId"].asText(), m["text"].asText(), m["dueDate"]?.asText(), now)
                    .also { todos.add(it); find(m["afterItemId"])?.let { after -> moveAfter(it, after) }; changed += it }
                "EditItemText" -> item?.apply { text = m["text"].asText(); dueDate = m["dueDate"]?.asText() }
                "ToggleItemDone" -> item?.apply { status = if (m["done"].asBoolean()) "Closed" else "Open" }
                "DeleteItem" -> item?.apply { deleted = true }
                "ChangePosition" -> item?.let { moveAfter(it, find(m["afterItemId"])) }
                "MoveItemUp" -> item?.let { val i = todos.indexOf(it); if (i > 0) { todos.removeAt(i); todos.add(i - 1, it) } }
                "MoveItemDown" -> item?.let { val i = todos.indexOf(it); if (i < todos.size - 1) { todos.removeAt(i); todos.add(i + 1, it) } }
            }
            item?.let { it.updated = now; changed += it }
        }
        api.changed("Todl")
        if (changed.isNotEmpty()) api.changed("Todo")
        return Answer(json.createObjectNode()).apply { ref(todoList()); changed.forEach { ref(todo(it)) } }
    }

    /** A member's status badge (UserStatusBadge): the signed-in member's own status while it lasts. */
    private fun statusBadge(id: String): ObjectNode = json.createObjectNode().put("userId", id).apply {
        customStatus?.takeIf { id == data.me.id && it["till"].asLong() > System.currentTimeMillis() }?.let { set<JsonNode>("custom", it) }
    }

    /** Changes the signed-in member's own status, and pushes the new badge to the clients' status subscriptions. */
    private fun statusChange(change: () -> Unit): TeamApi.Answer = unit(change).also {
        api.push("flux/UserStatusService/subscribeForUpdates",
            Answer(json.createObjectNode().put("className", "Update").apply { putArray("statuses").add(statusBadge(data.me.id)) }))
    }

    private fun stars(kind: String): MutableList<String> = starred.getOrPut(kind) { mutableListOf() }

    private fun Answer(payload: JsonNode) = TeamApi.Answer(payload)

    private fun strings(values: List<String>) = Answer(json.createArrayNode().apply { values.forEach { add(it) } })

    private fun unit(change: () -> Unit): TeamApi.Answer {
        change()
        return Answer(json.createObjectNode())
    }
}
