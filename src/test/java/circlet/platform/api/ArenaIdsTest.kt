/*
 * Builds minimal Arena and ExtArena objects from a prefix, a single flag and a parent, then checks
 * ref selectors, full ids, extension prefixes and partitions. Here a single arena's id is its
 * prefix alone, a partitioned one takes a partition after its ':' prefix, and an extension copies
 * its parent's partition or, under a single parent, takes the record id.
 */
package circlet.platform.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * How arena ids are built and read: a record path's arena and id, an extension arena's id from its
 * parent's, and the partition rule of single and partitioned arenas.
 */
class ArenaIdsTest {
    private fun arena(prefix: String, single: Boolean) = object : Arena<ARecord> {
        override val prefix = prefix
        override val single = single
    }

    private fun ext(prefix: String, single: Boolean, parent: Arena<*>) = object : ExtArena<ARecord> {
        override val prefix = prefix
        override val single = single
        override val parent = parent
    }

    @Test
    fun aSelectorSplitsAtTheFirstSlashAndNeedsAnArena() {
        // Splits at the first slash only, so the id keeps later slashes; no slash or an empty
        // arena part throws.
        val selector = parseRefSelector("ab/c/d")
        assertEquals(RefSelector("ab", "c/d"), selector)
        assertThrows(IllegalStateException::class.java) { parseRefSelector("no-slash") }
        assertThrows(IllegalStateException::class.java) { parseRefSelector("/id") }
        // fullId joins arena and id with a slash, the inverse of the selector split.
        assertEquals("Issues:p1/42", Ref<ARecord>("42", "Issues:p1").fullId)
    }

    @Test
    fun anExtensionArenaIdFollowsTheShapeOfItsParent() {
        val singleParent = arena("Profiles", true)
        val partitioned = arena("Issues:", false)
        assertEquals("Ext", ext("Ext", true, singleParent).buildExtPrefix("r1", null))
        assertEquals("Ext:r1", ext("Ext:", false, singleParent).buildExtPrefix("r1", null))
        // A partitioned extension under a single parent needs the record id.
        assertThrows(IllegalArgumentException::class.java) { ext("Ext:", false, singleParent).buildExtPrefix(null, null) }
        // A single extension cannot sit under a partitioned parent.
        assertThrows(IllegalStateException::class.java) { ext("Ext", true, partitioned).buildExtPrefix("r1", "Issues:p1") }
        assertEquals("Comments:p1", ext("Comments:", false, partitioned).buildExtPrefix(null, "Issues:p1"))
        // A parent arena id with an empty partition is refused.
        assertThrows(IllegalArgumentException::class.java) { ext("Comments:", false, partitioned).buildExtPrefix(null, "Issues:") }
    }

    @Test
    fun aRefExtendsOnlyFromItsParentsArena() {
        val comments = ext("Comments:", false, arena("Issues:", false))
        assertEquals("Comments:p1", comments.extendRefId(Ref<ARecord>("7", "Issues:p1")))
        // A ref from an arena other than the parent's is refused.
        assertThrows(IllegalArgumentException::class.java) { comments.extendRefId(Ref<ARecord>("7", "Chats:p1")) }
    }

    @Test
    fun singleArenasHaveNoPartitionAndOthersMustHaveOne() {
        arena("Profiles", true).checkPartition("Profiles")
        arena("Issues:", false).checkPartition("Issues:p1")
        assertThrows(IllegalStateException::class.java) { arena("Profiles", true).checkPartition("Profiles:x") }
        assertThrows(IllegalStateException::class.java) { arena("Issues:", false).checkPartition("Issues:") }
    }
}
