/*
 * Checks findAnchorLine, which returns a zero-based index into a snippet's lines, or null when no
 * line fits. A plain snippet matches only the anchor's new line number against each code line's
 * number. An inline diff snippet takes the first line whose new number equals the anchor's new
 * number, or whose old number equals its old number. A null snippet gives null.
 */
package circlet.code.api

import circlet.client.api.CodeLine
import circlet.client.api.ProjectKey
import circlet.code.api.CodeDiscussionSnippet.InlineDiffSnippet
import circlet.code.api.CodeDiscussionSnippet.PlainSnippet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import runtime.code.InlineDiffLine

/** Where a code discussion's anchor line stands in the snippet that the discussion shows. */
class FindAnchorLineTest {
    /**
     * line is the anchor's new-side number and oldLine its old-side one.
     */
    private fun anchor(line: Int?, oldLine: Int?) = CodeDiscussionAnchor(ProjectKey("PRJ"), "repo", "rev", "a.kt", line, oldLine)

    private fun diffLine(old: Int?, new: Int?) = InlineDiffLine("x", null, old, new, 0, 0, null, null, null)

    @Test
    fun aPlainSnippetCountsFromItsFirstLine() {
        val snippet = PlainSnippet(listOf(CodeLine("a", 12, 0, null), CodeLine("b", 13, 0, null), CodeLine("c", 14, 0, null)))
        // The lines are numbered 12 to 14, so number 14 sits at index 2.
        assertEquals(2, findAnchorLine(snippet, anchor(14, null)))
        // Only the old number is set, and a plain snippet never looks at it.
        assertNull(findAnchorLine(snippet, anchor(null, 14)))
        assertNull(findAnchorLine(PlainSnippet(emptyList()), anchor(14, null)))
    }

    @Test
    fun aDiffSnippetFindsTheFirstLineWithTheNewOrOldNumber() {
        val snippet = InlineDiffSnippet(listOf(diffLine(10, 10), diffLine(11, null), diffLine(null, 11), diffLine(12, 12)))
        // New number 11 first appears at index 2, the added line.
        assertEquals(2, findAnchorLine(snippet, anchor(11, null)))
        assertEquals(1, findAnchorLine(snippet, anchor(null, 11)))
        // With both numbers set, index 1 already fits by its old number, so it wins over index 2.
        assertEquals(1, findAnchorLine(snippet, anchor(11, 11)))
        assertNull(findAnchorLine(snippet, anchor(40, 41)))
        assertNull(findAnchorLine(null, anchor(11, null)))
    }
}
