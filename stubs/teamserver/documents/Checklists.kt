// A stand-in for the team server, which can't be had here: the checklists of checklist documents.
// A checklist is kept with its items under its root item, an item with its own nested items; the client
// reads its tree and sends its edits as plan modifications (ticking, adding, editing, deleting an item),
// which change the items for real and are pushed to the client as changes of the checklist's arenas.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.Instant
import java.util.Collections

class Checklists(private val documents: DocumentArea) {
    /** An item of a checklist: its text, whether it is done and its nested items; [temporaryId] is the client's id of an item it added. */
    class Item(val id: String, var text: String, var done: Boolean, val temporaryId: String? = null, val children: MutableList<Item> = mutableListOf())

    class Checklist(val id: String, val projectId: String, val name: String, val ownerId: String, val items: MutableList<Item>) {
        val rootId get() = "$id-root"
        var updated = 1_765_000_000_000
        /** All its items, each followed by its nested ones. */
        val all: List<Item> get() = items.flatMap { listOf(it) + it.children }
        /** How many items were ever added, for the next item's id. */
        var added = all.size
    }

    val checklists: MutableList<Checklist> = Collections.synchronizedList(mutableListOf(
        Checklist("c1", "p1", "Launch checklist", "m2", mutableListOf(Item("c1-i1", "Write the release notes", true), Item("c1-i2", "Publish the app", false))),
        Checklist("c2", "p1", "Release checklist", "m1", mutableListOf(Item("c2-i1", "Prepare the release", false,
            children = mutableListOf(Item("c2-i2", "Write the changelog", true), Item("c2-i3", "Tag the commit", false))), Item("c2-i4", "Announce it", false))),
    ))

    private val api get() = documents.api
    private val json get() = api.json

    fun of(id: String): Checklist? = checklists.find { it.id == id }

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "Checklists/fullChecklistTree" -> of(payload["checklistId"].asText())?.let { tree(it) }
        "Checklists/applyModifications" -> apply(payload["modifications"].toList())
        else -> null
    }

    fun records(): List<ObjectNode> = synchronized(checklists) {
        checklists.flatMap { c -> listOf(record(c), root(c)) + lists(c) + c.all.map { item(c, it) } }
    }

    /** The children lists of the checklist's root and of its items that have nested items. */
    private fun lists(c: Checklist): List<ObjectNode> = listOf(children(c, c.rootId, c.items)) + c.items.filter { it.children.isNotEmpty() }.map { children(c, it.id, it.children) }

    /** The children lists of the checklist's root and of its items that have children, with the items they name. */
    private fun tree(c: Checklist): TeamApi.Answer {
        val payload = json.createArrayNode()
        return TeamApi.Answer(payload).apply {
            lists(c).forEach { payload.add(ref(it)) }
            records += root(c)
            c.all.forEach { records += item(c, it) }
        }
    }

    /** Applies the client's plan modifications to the checklists that hold their items. */
    private fun apply(modifications: List<JsonNode>): TeamApi.Answer {
        val changed = mutableSetOf<Checklist>()
        for (m in modifications) {
            val id = m["id"]?.asText()
            val parent = m["targetParentId"]?.asText()
            val c = checklists.find { c -> c.all.any { it.id == id || it.id == parent } || c.rootId == parent } ?: continue
            when (m["className"].asText()) {
                "ToggleItemDone" -> c.all.single { it.id == id }.done = m["done"].asBoolean()
                "EditItemText" -> c.all.single { it.id == id }.text = m["text"].asText()
                "DeleteItem" -> c.items.removeIf { it.id == id } || c.items.any { p -> p.children.removeIf { it.id == id } }
                "AddNewItem" -> {
                    val siblings = if (parent == c.rootId) c.items else c.all.single { it.id == parent }.children
                    val after = siblings.indexOfFirst { it.id == m["afterItemId"]?.asText() }
                    siblings.add(after + 1, Item("${c.id}-i${++c.added}", m["text"].asText(), false, m["temporaryId"].asText()))
                }
                else -> continue
            }
            c.updated = System.currentTimeMillis()
            changed += c
        }
        changed.forEach { c -> listOf("p-item_${c.id}", "p-item-ch_${c.id}", "c-list_${c.projectId}").forEach(api::changed) }
        return TeamApi.Answer(json.createObjectNode())
    }

    /** Checklist, in its project's checklist arena: its root item, owner and project by ref, and its counts. */
    private fun record(c: Checklist): ObjectNode = json.createObjectNode().apply {
        put("className", "Checklist")
        put("id", c.id); put("archived", false); put("projectId", c.projectId); put("project", "project/${c.projectId}")
        put("owner", "People/${c.ownerId}"); put("name", c.name); put("root", "p-item_${c.id}/${c.rootId}")
        put("totalItemsCount", c.all.size); put("doneItemsCount", c.all.count { it.done })
        putObject("updatedTime").put("value", Instant.ofEpochMilli(c.updated).toString())
        put("arenaId", "c-list_${c.projectId}")
    }

    /** PlanItem of the checklist's root, which holds its items. */
    private fun root(c: Checklist): ObjectNode = json.createObjectNode().put("className", "PlanItem").put("id", c.rootId)
        .put("checklistId", c.id).put("hasChildren", c.items.isNotEmpty()).put("archived", false).put("arenaId", "p-item_${c.id}")

    /** PlanItem of one item: its text and whether it is done (and, for an item the client added, the client's id of it). */
    private fun item(c: Checklist, i: Item): ObjectNode = json.createObjectNode().apply {
        put("className", "PlanItem")
        put("id", i.id); i.temporaryId?.let { put("temporaryId", it) }; put("checklistId", c.id)
        put("simpleText", i.text); put("simpleDone", i.done); put("hasChildren", i.children.isNotEmpty()); put("archived", false)
        put("arenaId", "p-item_${c.id}")
    }

    /** PlanItemChildren of the root or of an item ([parentId]): its [items] in order, by ref. */
    private fun children(c: Checklist, parentId: String, items: List<Item>): ObjectNode = json.createObjectNode().apply {
        put("className", "PlanItemChildren")
        put("id", parentId); put("checklistId", c.id); put("archived", false); put("arenaId", "p-item-ch_${c.id}")
        putArray("children").also { list -> items.forEach { list.add("p-item_${c.id}/${it.id}") } }
    }
}
