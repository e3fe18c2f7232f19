// A stand-in for the team server, which can't be had here: the sub-items of the issues area's issues.
// Each issue has its sub-items list (IssueSubItemsList, an extension of the issue) that names a checklist
// of its own; the client reads the checklist's tree and adds items to it as plan modifications, which are
// kept. An item whose text is an issue's link (as the client sends an existing issue that the member links)
// becomes that issue as a sub-item, as on the server.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class SubItems(private val area: IssueArea) {
    /** A sub-item: its text, or the issue it links; [temporaryId] is the client's id of the item it added. */
    class Item(val id: String, val text: String, val issueId: String?, val temporaryId: String)

    private val api get() = area.api
    private val projectId get() = area.projectId

    /** The sub-items of each issue, by the issue's id. */
    private val items = ConcurrentHashMap<String, MutableList<Item>>()

    /** The sub-items of the issue [issueId], in order. */
    fun of(issueId: String): MutableList<Item> = items.getOrPut(issueId) { CopyOnWriteArrayList() }

    private fun checklistId(i: IssueArea.Issue) = "sub-${i.id}"
    private fun rootId(i: IssueArea.Issue) = "sub-${i.id}-root"

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "Checklists/fullChecklistTree" -> area.issues.find { checklistId(it) == payload["checklistId"]?.asText() }?.let { tree(it) }
        "Checklists/applyModifications" -> apply(payload["modifications"].toList())
        else -> null
    }

    fun records(): List<ObjectNode> = area.issues.flatMap { i -> listOf(list(i), checklist(i), root(i), children(i)) + of(i.id).map { item(i, it) } }

    /** The children list of the checklist's root, with its items. */
    private fun tree(i: IssueArea.Issue): TeamApi.Answer {
        val payload = api.json.createArrayNode()
        return TeamApi.Answer(payload).apply {
            payload.add(ref(children(i)))
            records += root(i)
            of(i.id).forEach { records += item(i, it) }
        }
    }

    /**
     * Adds the new items (AddNewItem) that the client sends to the sub-items of these issues, after the item of their
     * "afterItemId" (first without one); another modification, or one on another checklist, is not served here.
     */
    private fun apply(modifications: List<JsonNode>): TeamApi.Answer? {
        val targets = modifications.map { m ->
            if (m["className"]?.asText() != "AddNewItem") return null
            (area.issues.find { rootId(it) == m["targetParentId"]?.asText() } ?: return null) to m
        }
        for ((issue, m) in targets) {
            val list = of(issue.id)
            val text = m["text"].asText()
            val linked = Regex("/issues/(\\d+)$").find(text)?.groupValues?.get(1)?.toInt()?.let { n -> area.issues.find { it.number == n } }
            val after = list.indexOfFirst { it.id == m["afterItemId"]?.asText() }
            list.add(after + 1, Item("${checklistId(issue)}-i${list.size + 1}", text, linked?.id, m["temporaryId"].asText()))
        }
        listOf("p-item_", "p-item-ch_").forEach { prefix -> targets.map { it.first }.distinct().forEach { api.changed(prefix + checklistId(it)) } }
        api.changed("c-list_$projectId")
        return TeamApi.Answer(api.json.createObjectNode())
    }

    /** The issue's sub-items list (IssueSubItemsList, an extension of the issue: "issue-s-list_" and the project id). */
    private fun list(i: IssueArea.Issue): ObjectNode = api.json.createObjectNode().put("className", "IssueSubItemsList").put("id", i.id)
        .put("projectId", projectId).put("subItemsList", "c-list_$projectId/${checklistId(i)}").put("archived", false)
        .put("arenaId", "issue-s-list_$projectId")

    /** The sub-items' checklist, in the project's checklist arena: its root item and its counts (a linked issue is done when resolved). */
    private fun checklist(i: IssueArea.Issue): ObjectNode = api.json.createObjectNode().apply {
        val subItems = of(i.id)
        put("className", "Checklist"); put("id", checklistId(i)); put("archived", false); put("projectId", projectId)
        put("project", "project/$projectId"); put("owner", "People/${i.createdBy.id}"); put("name", i.title)
        put("root", "p-item_${checklistId(i)}/${rootId(i)}")
        put("totalItemsCount", subItems.size); put("doneItemsCount", subItems.count { s -> area.issues.any { it.id == s.issueId && it.status.resolved } })
        putObject("updatedTime").put("value", i.creationTime)
        put("arenaId", "c-list_$projectId")
    }

    private fun root(i: IssueArea.Issue): ObjectNode = api.json.createObjectNode().put("className", "PlanItem").put("id", rootId(i))
        .put("checklistId", checklistId(i)).put("hasChildren", of(i.id).isNotEmpty()).put("archived", false).put("arenaId", "p-item_${checklistId(i)}")

    /** PlanItem of one sub-item: the issue it links, or its text. */
    private fun item(i: IssueArea.Issue, s: Item): ObjectNode = api.json.createObjectNode().apply {
        put("className", "PlanItem"); put("id", s.id); put("temporaryId", s.temporaryId); put("checklistId", checklistId(i))
        if (s.issueId != null) put("issue", "issue_$projectId/${s.issueId}").put("canEditIssue", true)
        else put("simpleText", s.text).put("simpleDone", false)
        put("hasChildren", false); put("archived", false); put("arenaId", "p-item_${checklistId(i)}")
    }

    private fun children(i: IssueArea.Issue): ObjectNode = api.json.createObjectNode().apply {
        put("className", "PlanItemChildren"); put("id", rootId(i)); put("checklistId", checklistId(i)); put("archived", false)
        put("arenaId", "p-item-ch_${checklistId(i)}")
        putArray("children").also { list -> of(i.id).forEach { list.add("p-item_${checklistId(i)}/${it.id}") } }
    }
}
