/*
 * Extension helpers that wrap CssBuilder rule blocks in media queries, or render them into a style
 * element inside kotlinx.html content.
 */
package runtime.html

import kotlinx.css.CssBuilder
import kotlinx.css.LinearDimension
import kotlinx.html.FlowOrMetaDataContent
import kotlinx.html.style
import kotlinx.html.unsafe

/**
 * Uses max-width, so the rules also apply at exactly the given width: 600.px matches viewports up
 * to and including 600px.
 */
fun CssBuilder.mediaLessThan(width: LinearDimension, rules: CssBuilder.() -> Unit) {
    media("(max-width: $width)") {
        rules()
    }
}

fun CssBuilder.requireHover(selector: String, rules: CssBuilder.() -> Unit) {
    // Scopes the hover rules to devices whose primary input reports hover capability.
    media("(hover: hover)") {
        "$selector:hover"(rules)
    }
}

fun FlowOrMetaDataContent.styleTag(rules: CssBuilder.() -> Unit) {
    style {
        // unsafe writes the generated CSS without HTML escaping, so characters such as > in child
        // selectors reach the browser intact.
        unsafe {
            +CssBuilder().apply(rules).toString()
        }
    }
}
