/*
 * Fills a span with a small framed label in the theme's silver color and adds text wrapped in a
 * left-to-right isolate pair, so surrounding bidirectional text cannot reorder it.
 */
package runtime.html.code

import kotlinx.css.BorderStyle
import kotlinx.css.FontStyle
import kotlinx.css.borderStyle
import kotlinx.css.borderWidth
import kotlinx.css.color
import kotlinx.css.fontStyle
import kotlinx.css.pt

import platform.common.themes.CommonDarkTheme
import platform.common.themes.CommonTheme
import runtime.html.MarkupTagBuilder

internal class RenderCodeFragmentSpan1 : (MarkupTagBuilder) -> Unit {
	override fun invoke(span: MarkupTagBuilder) {
		// darkTheme is fixed to false, so the CommonTheme color is always picked.
		val darkTheme = false
		// A one-point solid border frames the label, and normal font style keeps it upright.
		span.css { color = if (darkTheme) CommonDarkTheme.silver else CommonTheme.silver; borderWidth = 1.pt; borderStyle = BorderStyle.solid; fontStyle = FontStyle.normal }
		// wrapped in a left-to-right isolate (LRI ... PDI)
		span.addText("\u2066" + null + "\u2069")
	}
}
