/*
 * Contract for adding text, plus horizontal, which calls div with a css block that sets display
 * flex and flex none, then runs content in that div.
 */
package runtime.html

import kotlinx.css.Display
import kotlinx.css.Flex
import kotlinx.css.display
import kotlinx.css.flex

interface MarkupBuilder {
    fun String.addText()
}

fun MarkupBuilder.horizontal(content: MarkupTagBuilder.() -> Unit) {
    div {
        css {
            display = Display.flex
            flex = Flex.none
        }
        content()
    }
}
