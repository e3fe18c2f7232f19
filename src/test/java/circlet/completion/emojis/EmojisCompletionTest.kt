/*
 * Checks how createGotoItem builds an emoji completion: text is the name wrapped in colons, key is
 * the bare name, and the secondary line depends on the search match type.
 */
package circlet.completion.emojis

import circlet.client.api.EmojiSearchMatchData
import circlet.client.api.EmojiSearchMatchType
import org.junit.Assert.assertEquals
import org.junit.Test

/** An emoji suggestion: the code it inserts and the line that says why it matched. */
class EmojisCompletionTest {

    @Test
    fun theSecondLineTellsWhyTheEmojiMatched() {
        val byName = createGotoItem("smile", 3, EmojiSearchMatchData("smile", "smi", EmojiSearchMatchType.Name))
        assertEquals(":smile:", byName.text)
        assertEquals("smile", byName.key)
        // A name match shows the full name, not the typed prefix.
        assertEquals(listOf("smile"), byName.secondaryText)
        // A Unicode match shows a fixed label instead of the matched symbol, while an emoticon
        // match shows the emoticon itself.
        assertEquals(listOf("Unicode symbol"), createGotoItem("grin", 0, EmojiSearchMatchData("grin", "\u263A", EmojiSearchMatchType.Unicode)).secondaryText)
        assertEquals(listOf(":-)"), createGotoItem("smiley", 0, EmojiSearchMatchData("smiley", ":-)", EmojiSearchMatchType.Emoticon)).secondaryText)
        assertEquals(emptyList<String>(), createGotoItem("smile", 0, EmojiSearchMatchData("smile", null, EmojiSearchMatchType.OtherName)).secondaryText)
        assertEquals(emptyList<String>(), createGotoItem("smile", 0, null).secondaryText)
    }
}
