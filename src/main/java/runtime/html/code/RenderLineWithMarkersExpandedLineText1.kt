/*
 * Every call throws NullPointerException, so no text is ever returned.
 */
package runtime.html.code

internal class RenderLineWithMarkersExpandedLineText1 : (Int, Int) -> CharSequence {
	override fun invoke(sum: Int, it: Int): CharSequence =
			throw NullPointerException()
}
