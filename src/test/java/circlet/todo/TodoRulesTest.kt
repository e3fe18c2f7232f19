package circlet.todo

import circlet.client.api.TodoContent
import circlet.client.api.TodoItemContent
import circlet.client.api.TodoItemContentKind
import circlet.client.api.TodoItemContentMdText
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoModification.ChangePosition
import circlet.client.api.TodoModification.MoveItemDown
import circlet.client.api.TodoModification.MoveItemUp
import circlet.client.api.TodoModification.ToggleItemDone
import circlet.platform.api.MdMarkup
import circlet.platform.api.fromZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZoneId
import java.time.ZonedDateTime

/** The to-do list's rules: how up/down moves become position changes, and which category an item falls in. */
class TodoRulesTest {
    /**
     * A single fixed instant serves as both the created and the updated time of every record, so
     * items differ only in id, content and status.
     */
    private val created = fromZonedDateTime(ZonedDateTime.of(2026, 1, 5, 10, 0, 0, 0, ZoneId.of("UTC")))

    /**
     * The given text fills both string positions of the content, with kind NONE and every other
     * field null.
     */
    private fun text(text: String) = TodoContent(text, null, TodoItemContentKind.NONE, null, null, text, null, null)

    /**
     * The record's second id is the item id with a "tmp-" prefix, and its status is "Open" unless
     * given.
     */
    private fun item(id: String, content: TodoItemContent = text(id), status: String = "Open") =
        TodoListItemVm(null, TodoItemRecord(id, "tmp-$id", false, created, created, content, status))

    private fun tree(vararg items: TodoListItemVm) = TodoListVmTreeModel(mapOf(TodoEditorGroup.Plain to items.toList()))

    @Test
    fun runsOfMovesOfOneItemBecomeOnePositionChangeAfterTheItemNowAboveIt() {
        val (a, b, c, d) = listOf("a", "b", "c", "d").map { item(it) }
        val (e, f) = listOf("e", "f").map { item(it, status = "Closed") }
        // The first tree holds the open items a b c d and the second holds the done items e f.
        val model = TodoFilteredTreeModel(tree(a, b, c, d), tree(e, f))
        // a: down twice gives b c a d; c: up from index 1 reaches the top; e (done list): down past the end
        val mods = listOf(MoveItemDown(a.anchor), MoveItemDown(a.anchor), MoveItemUp(c.anchor), MoveItemDown(e.anchor), MoveItemDown(e.anchor))
        // Each item's run of moves becomes one ChangePosition naming the item now directly above
        // it, or null at the top. a ends after c in b c a d. c moves from index 1 to index 0. e's
        // second down would pass the end of e f, so e just stays after f.
        assertEquals(
            listOf(ChangePosition(a.anchor, c.anchor), ChangePosition(c.anchor, null), ChangePosition(e.anchor, f.anchor)),
            MoveModificationModifierUtils.modify(mods, model)
        )
        // up then down cancels out; a batch with any other edit, or without both trees, is sent as it is
        assertEquals(emptyList<Any>(), MoveModificationModifierUtils.modify(listOf(MoveItemUp(b.anchor), MoveItemDown(b.anchor)), model))
        val mixed = listOf(MoveItemUp(b.anchor), ToggleItemDone(b.anchor, true))
        // The mixed batch comes back equal to the input list, moves included.
        assertEquals(mixed, MoveModificationModifierUtils.modify(mixed, model))
        // With the done tree null, the batch is returned unchanged.
        assertEquals(mods, MoveModificationModifierUtils.modify(mods, TodoFilteredTreeModel(tree(a, b), null)))
    }

    @Test
    fun itemsFallInTheCategoryOfTheirKindOrPathTagAndTheTreeListsCategoriesByPriorityAfterAll() {
        // A MESSAGE item falls in the chat category, and its second text field is what it matches
        // on.
        val chat = item("m", TodoContent("msg", "link", TodoItemContentKind.MESSAGE, null, null, "msg", null, null))
        // Markdown text that mentions an issues path puts the item in the issues category.
        val issue = item("i", TodoItemContentMdText("see https://x.example/p/issues/PRJ-T-1", MdMarkup(emptyList())))
        val task = item("t")
        assertEquals(listOf("chat", "issues", "task"), listOf(chat, issue, task).map { it.category.name })
        assertEquals("link", chat.matchedText)

        // "all" comes first with the count of every item, then categories in the order task, chat,
        // issues, which is not the order the items were given. m2 shares chat's content, so chat
        // counts 2.
        assertEquals(
            listOf("all" to 4, "task" to 1, "chat" to 2, "issues" to 1),
            tree(task, issue, chat, item("m2", chat.record.content)).categories.map { it.category.name to it.itemsCount }
        )
        // When every item is a task, the tree lists no categories at all, not even "all".
        assertEquals(emptyList<Any>(), tree(task, item("t2")).categories)
    }
}
