/*
 * Builder bound to a single HtmlBlockTag that turns CssBuilder rules into that tag's inline style
 * attribute.
 */
package runtime.html

import kotlinx.css.CssBuilder
import kotlinx.html.HtmlBlockTag
import kotlinx.html.style

class FlowMarkupTagBuilder(tag: HtmlBlockTag) : FlowMarkupBuilder(tag), MarkupTagBuilder {
    override fun css(rules: CssBuilder.() -> Unit) {
        val builder = CssBuilder(allowClasses = false)
        builder.rules()
        // 规则序列化为单行的内联样式
        val style = builder.toString().replace("\n", " ").trim()
        // Blank output leaves any existing style attribute untouched; non-blank output replaces
        // the whole attribute, so calling css twice keeps only the second result.
        if (style.isNotEmpty()) {
            tag.style = style
        }
    }

    override fun addClass(value: String) {
        TODO("Not yet implemented")
    }

}
