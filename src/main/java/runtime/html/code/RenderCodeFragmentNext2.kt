package runtime.html.code

import runtime.stringUtils.isAlphabetic

internal class RenderCodeFragmentNext2 : (Char) -> Boolean {
	/**
	 * True for a character that can end a word: not a bidi control, tab, letter or underscore.
	 * Digits pass here, unlike in RenderCodeFragmentNext1.
	 */
	override fun invoke(t: Char) = CodeRendering.bidiControlNames[t] == null && t != '\t' && !isAlphabetic(t) && t != '_'
}
