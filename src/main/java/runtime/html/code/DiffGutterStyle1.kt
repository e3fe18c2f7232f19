/*
 * A style function that sets one fixed background color on the given CSS builder and nothing else.
 */
package runtime.html.code

import kotlinx.css.Color
import kotlinx.css.CssBuilder
import kotlinx.css.backgroundColor

internal class DiffGutterStyle1 : (CssBuilder) -> Unit {
	override fun invoke(css: CssBuilder) {
		css.backgroundColor = Color("#f9f9f9")
	}
}
