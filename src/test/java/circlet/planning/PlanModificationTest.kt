/*
 * Checks replaceTempId(tempId, realId) on queued plan modifications: id fields equal to the
 * temporary id are swapped for the real one, a modification naming no such id returns null, and an
 * AddNewItem whose own id is the temporary one throws IllegalStateException.
 */
package circlet.planning

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class PlanModificationTest {

    @Test
    fun queuedEditsTakeTheRealIdOfANewItem() {
        val child = PlanModification.AddNewItem("t2", targetParentId = "t1", afterItemId = null, text = "child")
        assertEquals(child.copy(targetParentId = "r1"), child.replaceTempId("t1", "r1"))

        // Only exact matches are replaced, so "t1-anchor", which merely starts with the temporary
        // id, stays.
        val moved = PlanModification.MoveItem("t1", "parent", "t1-anchor").replaceTempId("t1", "r1") as PlanModification.MoveItem
        assertEquals(listOf("r1", "parent", "t1-anchor"), listOf(moved.id, moved.parentId, moved.afterItemId))
        val underNew = PlanModification.MoveItem("x", "t1", null).replaceTempId("t1", "r1") as PlanModification.MoveItem
        assertEquals("r1", underNew.parentId)

        assertEquals("r1", (PlanModification.ToggleItemDone("t1", true).replaceTempId("t1", "r1") as PlanModification.ToggleItemDone).id)
    }

    @Test
    fun editsThatDoNotNameTheItemStayAndItsOwnCreationCannotBeRewritten() {
        // null means the modification names no temporary id and is kept as it is.
        assertNull(PlanModification.EditItemText("other", "text").replaceTempId("t1", "r1"))
        assertNull(PlanModification.MoveItemLeft("a", "b").replaceTempId("t1", "r1"))
        assertThrows(IllegalStateException::class.java) {
            PlanModification.AddNewItem("t1", "root", null, "new").replaceTempId("t1", "r1")
        }
    }
}
