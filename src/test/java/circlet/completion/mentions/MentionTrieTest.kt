/*
 * Loads a MentionTrie.Profile with four mentions, two of them under one key, then checks findAll
 * on free text and findFirst on single names, which resolves case-insensitively and only a whole
 * key.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import runtime.routing.Location

/** How names typed after '@' are matched against the members' names. */
class MentionTrieTest {
    private fun mention(name: String) = MentionData("@$name", "@$name", Location("/m/$name"))
    private val ann = mention("ann")
    private val anna = mention("anna")
    private val trie = MentionTrie.Profile().apply {
        add(ann, "ann")
        add(anna, "anna")
        add(mention("bob"), "bob")
        add(mention("bobby"), "bob")
    }

    @Test
    fun theLongestKnownNameMatchesUnlessTheAtIsEscapedOrTheNameIsAmbiguous() {
        // Each pair holds the text as typed and an inclusive range from the '@' to the last
        // letter, so "@Anna" spans 3..7; the escaped name, the shared key and the unknown name are
        // all skipped.
        assertEquals(
            listOf("@Anna" to 3..7, "@ann" to 13..16),
            trie.findAll("hi @Anna and @ann, \\@ann, @bob and @carl")
        )
    }

    @Test
    fun aNameResolvesOnlyWhenItIsAWholeKnownName() {
        assertSame(ann, trie.findFirst("Ann"))
        assertSame(anna, trie.findFirst("anna"))
        assertNull(trie.findFirst("an"))
        assertNull(trie.findFirst("annab"))
    }
}
