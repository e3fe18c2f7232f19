/*
 * Construction itself throws NullPointerException, so no instance is ever made, and invoke, which
 * also throws, never runs.
 */
package runtime.html.code

import runtime.html.MarkupBuilder

internal class RenderLineWithMarkersImplAppendText1 : (MarkupBuilder) -> Unit {
	init {
		throw NullPointerException()
	}

	override fun invoke(builder: MarkupBuilder) {
		throw NullPointerException()
	}
}
