/*
 * Checks how Mention reads message text. plain turns each mention of a known type into @ plus a
 * display name. plainWithRanges also reports where each name lands in the plain text.
 * forEachMention hands every mention's parts to a callback.
 */
package circlet.common

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Mentions in message text (@{id,name[,type[,typeId]]}): how they read as plain text, where they
 * stand in it, and which types are known.
 */
class MentionTest {

    @Test
    fun mentionsReadAsPlainNamesAndUnknownTypesStayAsWritten() {
        // For type t the typeId team1 is shown rather than the name Team.
        assertEquals("Hi @Bob, ask @team1", Mention.plain("Hi @{ab12,Bob}, ask @{cd,Team,t,team1}"))
        // z is not a known type, so the mention stays as raw text.
        assertEquals("see @{ef,X,z}", Mention.plain("see @{ef,X,z}"))
        // An id containing spaces is not read as a mention.
        assertEquals("no @{id with space,Y}", Mention.plain("no @{id with space,Y}"))
    }

    @Test
    fun plainRangesShiftByWhatEarlierMentionsLost() {
        val (text, ranges) = Mention.plainWithRanges("Hi @{ab,Bob}, @{cd,Ann}")
        assertEquals("Hi @Bob, @Ann", text)
        // Each range's last value is exclusive, as the substring uses it. For example, "@Bob"
        // covers 3 to 6, and its range ends at 7, the comma. The second mention starts at 9 in the
        // plain text, well before where it stood in the raw text.
        assertEquals(listOf(3..7, 9..13), ranges)
        assertEquals("@Ann", text.substring(ranges[1].first, ranges[1].last))
    }

    @Test
    fun aMentionWithoutATypeIsAProfile() {
        val seen = mutableListOf<List<String?>>()
        // The callback receives id, type, display text and typeId; the fifth argument is ignored
        // here.
        Mention.forEachMention("@{ab,Bob} @{cd,Docs,m,x1}") { id, type, view, typeId, _ -> seen += listOf(id, type, view, typeId) }
        // With no type given, the mention reports type p.
        assertEquals(listOf(listOf("ab", "p", "Bob", null), listOf("cd", "m", "Docs", "x1")), seen)
    }
}
