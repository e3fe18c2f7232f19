package runtime.html.code

import runtime.stringUtils.isAlphabetic

internal class RenderCodeFragmentIsWordEnd : (Char) -> Boolean {
	/**
	 * True for a character that can end a word: not a bidi control, tab, letter or underscore.
	 * Digits pass here, unlike in RenderCodeFragmentIsWordChar.
	 */
	override fun invoke(t: Char) = CodeRendering.bidiControlNames[t] == null && t != '\t' && !isAlphabetic(t) && t != '_'
}
