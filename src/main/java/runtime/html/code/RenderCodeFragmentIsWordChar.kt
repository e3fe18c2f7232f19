/*
 * Tests whether a character belongs to a word. For example 'a', '7' and '_' pass, while '-' and
 * space fail.
 */
package runtime.html.code

import runtime.stringUtils.UnicodeCharGroup
import runtime.stringUtils.groupOf
import runtime.stringUtils.isAlphabetic

internal class RenderCodeFragmentIsWordChar : (Char) -> Boolean {
			override fun invoke(char: Char) =
					(isAlphabetic(char) || groupOf(char) == UnicodeCharGroup.DIGIT) || char == '_'
}
