/*
 * Every invocation throws NullPointerException before the span is changed.
 */
package runtime.html.code

import runtime.html.MarkupTagBuilder

internal class RenderLineWithMarkersImpl1 : (MarkupTagBuilder) -> Unit {
	override fun invoke(span: MarkupTagBuilder) {
		throw NullPointerException()
	}
}
