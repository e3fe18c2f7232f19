/*
 * Passes null first to the span's addClass and then to its addText.
 */
package runtime.html.code

import runtime.html.MarkupTagBuilder

internal class RenderCodeFragmentSpan5 : (MarkupTagBuilder) -> Unit {
	override fun invoke(span: MarkupTagBuilder) {
		span.addClass(null)
		span.addText(null)
	}
}
