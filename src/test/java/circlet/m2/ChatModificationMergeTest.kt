/*
 * Checks merge(older, newer) on queued chat modifications: Changed carries the one modification
 * that takes the queued one's place, Removed drops the queued one, and Unchanged is returned when
 * the newer change does not apply to it.
 */
package circlet.m2

import circlet.client.api.DeleteMessage
import circlet.client.api.EditMessage
import circlet.client.api.NewMessage
import circlet.platform.client.modifications.ModificationChangeResult.Changed
import circlet.platform.client.modifications.ModificationChangeResult.Removed
import circlet.platform.client.modifications.ModificationChangeResult.Unchanged
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** How a newer change of a message folds into the chat's queue of changes not yet sent. */
class ChatModificationMergeTest {
    /**
     * The edits and deletions below refer to this unsent message by its temporary id "tmp-1".
     */
    private val unsent = NewMessage("hi", "tmp-1", null, true, "draft", null, null)

    @Test
    fun anEditJoinsTheUnsentMessageAndADeletionCancelsIt() {
        val edited = merge(unsent, EditMessage(null, "hello", "tmp-1", null, null))
        // The edit folds into the unsent message, and only its text changes.
        assertEquals(unsent.copy(text = "hello"), (edited as Changed).value)
        // Deleting a message that was never sent removes it from the queue, while a deletion with
        // another id leaves it alone.
        assertTrue(merge(unsent, DeleteMessage("tmp-1")) is Removed)
        assertTrue(merge(unsent, DeleteMessage("tmp-2")) is Unchanged)
    }

    @Test
    fun aLaterEditOrDeletionReplacesAQueuedEditOfTheSameMessageOnly() {
        val edit = EditMessage(null, "a", "m1", null, null)
        val newer = EditMessage(null, "b", "m1", null, null)
        val deletion = DeleteMessage("m1")
        // A newer edit or a deletion of the same message takes the queued edit's place as the very
        // same object.
        assertSame(newer, (merge(edit, newer) as Changed).value)
        assertSame(deletion, (merge(edit, deletion) as Changed).value)
        assertTrue(merge(edit, EditMessage(null, "c", "m2", null, null)) is Unchanged)
        // An edit arriving after a queued deletion is not folded into it.
        assertTrue(merge(deletion, edit) is Unchanged)
    }
}
