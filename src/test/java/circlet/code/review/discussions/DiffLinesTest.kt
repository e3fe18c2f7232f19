/*
 * Checks getSideBySideLineNumberSequence, which walks two versions of a file together with their
 * diff fragments. It yields one entry per displayed line, each with a side, a number and the code
 * line, if there is one. Each entry is rendered as "side number text", so a whole sequence
 * compares as a list of strings. Unchanged lines come as an OLD entry followed by a NEW entry.
 * Inside a fragment the old lines come first, then the new ones.
 */
package circlet.code.review.discussions

import circlet.client.api.CodeLine
import circlet.client.api.FileContent
import circlet.client.api.GitFileType
import circlet.client.api.SideBySideDiff
import circlet.client.api.SideBySideDiffFragment
import circlet.client.api.SideBySideDiffFragmentType
import circlet.client.api.code.DiffLineNumber.Side
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.jvm.internal.Ref

class DiffLinesTest {
    /**
     * Each line's number is its zero-based index.
     */
    private fun file(vararg lines: String) =
        FileContent(GitFileType.TEXT, null, lines.mapIndexed { i, it -> CodeLine(it, i, 0, null) }, null, null, null)

    private fun lines(left: FileContent, right: FileContent, vararg fragments: SideBySideDiffFragment): List<String> {
        val diff = SideBySideDiff(fragments.toList(), left, right, false)
        // The fragment iterator is created on each call, so every call walks the fragments from
        // the first one.
        return getSideBySideLineNumberSequence(Ref.IntRef(), left, Ref.IntRef(), right, fragments.iterator(), diff)
            .map { "${it.number.type} ${it.number.number} ${it.line?.text}" }.toList()
    }

    @Test
    fun unchangedLinesPairUpAroundAModifiedFragment() {
        val left = file("a", "b", "old", "d", "e")
        val right = file("a", "b", "new1", "new2", "d", "e")
        assertEquals(
            listOf("OLD 0 a", "NEW 0 a", "OLD 1 b", "NEW 1 b",
                "OLD 2 old", "NEW 2 new1", "NEW 3 new2",
                "OLD 3 d", "NEW 4 d", "OLD 4 e", "NEW 5 e"),
            lines(left, right, SideBySideDiffFragment(2, 1, 2, 2, SideBySideDiffFragmentType.MODIFIED))
        )
    }

    @Test
    fun aPureInsertionGetsEmptyOldPlaceholders() {
        val left = file("a")
        val right = file("a", "added")
        assertEquals(
            listOf("OLD 0 a", "NEW 0 a", "${Side.EMPTY_OLD} 1 null", "NEW 1 added"),
            lines(left, right, SideBySideDiffFragment(1, 0, 1, 1, SideBySideDiffFragmentType.MODIFIED))
        )
    }
}
