/*
 * Styles a span in the theme's silver color, lightened by 30, with normal font style, then adds an
 * arrow character.
 */
package runtime.html.code

import kotlinx.css.FontStyle
import kotlinx.css.color
import kotlinx.css.fontStyle

import platform.common.themes.CommonDarkTheme
import platform.common.themes.CommonTheme
import runtime.html.MarkupTagBuilder

internal class RenderCodeFragmentSpan3 : (MarkupTagBuilder) -> Unit {
	override fun invoke(span: MarkupTagBuilder) {
		// darkTheme is fixed to false, so the base color is always CommonTheme.silver.
		val darkTheme = false
		span.css { color = (if (darkTheme) CommonDarkTheme.silver else CommonTheme.silver).lighten(30); fontStyle = FontStyle.normal }
		span.addText("➔")
	}
}
