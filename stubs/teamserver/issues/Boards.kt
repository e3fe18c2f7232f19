// A stand-in for the team server, which can't be had here: the calls of the issues area's project's
// issue board. One board, whose columns hold one status each, with a current sprint and a planned one,
// each with one swimlane; the current sprint's swimlane holds the area's issues in their order, the
// planned one's only the second issue.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.CopyOnWriteArrayList

class Boards(private val area: IssueArea) {
    private val api get() = area.api
    private val projectId get() = area.projectId

    val boardId = "b1"
    val boardName = "Main board"
    /** The board's key, which the project's list of boards shows. */
    val boardKey = "MAIN"
    val sprintId = "sp1"
    val sprintName = "Sprint 1"
    val swimlaneId = "sw1"
    /** The board's planned sprint and its one swimlane. */
    val nextSprintId = "sp2"
    val nextSprintName = "Sprint 2"
    val nextSwimlaneId = "sw2"

    /** The ids of the issues on the board, in their order in the swimlane. */
    val onBoard: MutableList<String> = CopyOnWriteArrayList(area.issues.map { it.id })
    /** The ids of the issues in the planned sprint's swimlane. */
    val onNextSprint: List<String> = listOf(area.issues[1].id)

    /** The board's columns: each status of the area, in turn, named after it. */
    val columns get() = area.statuses

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "Boards/projectBoards" -> ofProject(payload) { answer ->
            val query = payload["query"]?.takeUnless { it.isNull }?.asText().orEmpty()
            val found = listOf(board()).filter { it["name"].asText().contains(query, ignoreCase = true) }
            api.json.createObjectNode().put("totalCount", found.size).put("next", found.size.toString())
                .also { r -> r.putArray("data").also { a -> found.forEach { a.add(answer.ref(it)) } } }
        }
        // No board is starred here.
        "Boards/starredBoards", "Boards/starredBoardsWidgets" -> ofProject(payload) { api.json.createArrayNode() }
        else -> null
    }

    fun records(): List<ObjectNode> = listOf(board(), settings(), sprint(sprintId, sprintName, "CURRENT"), swimlane(swimlaneId, sprintId),
        sprint(nextSprintId, nextSprintName, "PLANNED"), swimlane(nextSwimlaneId, nextSprintId)) +
        onBoard.mapIndexed { i, id -> inSwimlane(id, i, swimlaneId, sprintId) } + onNextSprint.mapIndexed { i, id -> inSwimlane(id, i, nextSwimlaneId, nextSprintId) }

    fun board(): ObjectNode = api.json.createObjectNode().put("className", "BoardRecord").put("id", boardId)
        .put("name", boardName).put("key", boardKey).put("arenaId", "brd-brd").put("archived", false)

    /** The board's settings (BoardsSettingsRecord, an extension of the single board arena: "brd-stng_" and the board id). */
    fun settings(): ObjectNode = api.json.createObjectNode().apply {
        put("className", "BoardsSettingsRecord"); put("id", boardId); put("archived", false); put("arenaId", "brd-stng_$boardId")
        putObject("info").apply {
            putObject("owners").also { o -> o.putObject("members").putArray("members"); o.putObject("teams").putArray("teams") }
            putObject("columns").putArray("columns").also { a ->
                columns.forEach { s -> a.addObject().put("name", s.name).putArray("statuses").add("issue-status_$projectId/" + s.id) }
            }
            put("name", boardName)
            putArray("issueFields")
        }
    }

    /** A sprint of the board ([state]: CURRENT, PLANNED), in the board's sprints arena ("brd-spr_" and the board id); "active" is false for a sprint that stands. */
    fun sprint(id: String, name: String, state: String): ObjectNode = api.json.createObjectNode().put("className", "SprintRecord").put("id", id).put("temporaryId", "")
        .put("active", false).put("board", "brd-brd/$boardId").put("name", name).put("state", state)
        .put("startDate", "2026-12-01").put("endDate", "2026-12-31").put("arenaId", "brd-spr_$boardId")

    /** A sprint's one swimlane, in the sprint's swimlanes arena ("brd-swm_" and the sprint id). */
    fun swimlane(id: String, sprint: String): ObjectNode = api.json.createObjectNode().put("className", "SwimlaneRecord").put("id", id).put("temporaryId", "")
        .put("draft", false).put("sprint", "brd-spr_$boardId/$sprint").put("board", "brd-brd/$boardId").put("arenaId", "brd-swm_$sprint")

    /** An issue's place in a swimlane of a sprint, in the swimlane's arena ("brd-iis_" and the swimlane id). */
    fun inSwimlane(issueId: String, position: Int, swimlane: String, sprint: String): ObjectNode = api.json.createObjectNode().put("className", "IssueInSwimlaneRecord")
        .put("id", "iis-$swimlane-$issueId").put("temporaryId", "").put("position", position.toLong())
        .put("swimlane", "brd-swm_$sprint/$swimlane").put("issue", "issue_$projectId/$issueId").put("arenaId", "brd-iis_$swimlane")

    /**
     * Applies the board edits (ChangePosition) that the client's board modification queue sends on this board's swimlane: each
     * puts the issue of its "id" anchor before the issue of its "afterItemId" anchor, or last without one; then the swimlane's
     * arena changes. Another modification is not served.
     */
    fun applyModifications(modifications: JsonNode): TeamApi.Answer? {
        if (modifications.any { it["className"]?.asText() != "ChangePosition" || it["swimlaneId"]?.asText() != swimlaneId || it["id"]?.get("id")?.asText() !in onBoard }) return null
        for (m in modifications) {
            val issueId = m["id"]["id"].asText()
            onBoard.remove(issueId)
            val before = onBoard.indexOf(m["afterItemId"]?.get("id")?.asText())
            onBoard.add(if (before >= 0) before else onBoard.size, issueId)
        }
        api.changed("brd-iis_$swimlaneId")
        return TeamApi.Answer(api.json.createObjectNode())
    }

    /** Answers with [body] for a call on the area's project ({"className": "Id", "id": ...}); null for another project. */
    private fun ofProject(payload: JsonNode, body: (TeamApi.Answer) -> JsonNode): TeamApi.Answer? {
        if (payload["project"]?.get("id")?.asText() != projectId) return null
        val answer = TeamApi.Answer(api.json.createObjectNode())
        val result = body(answer)
        return TeamApi.Answer(result).also { it.records += answer.records }
    }
}
