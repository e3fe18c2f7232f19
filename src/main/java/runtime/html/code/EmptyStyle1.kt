/*
 * A style function that leaves the CSS builder untouched. Its companion holds an initial-value
 * constant of zero.
 */
package runtime.html.code

import kotlinx.css.CssBuilder

internal class EmptyStyle1 : (CssBuilder) -> Unit {
	override fun invoke(css: CssBuilder) {
		/* Empty block */
	}

	internal companion object {
		const val INITIAL_VALUE = 0
	}
}
