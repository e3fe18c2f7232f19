/*
 * Contract for giving a tag CssBuilder rules and class names.
 */
package runtime.html

import kotlinx.css.CssBuilder

interface StyledTagBuilder {
    fun css(rules: CssBuilder.() -> Unit)

    fun addClass(value: String)
}
