/*
 * Decodes the markdown2html reply by reading the element as a single JSON value and returning its
 * text.
 */
package circlet.blogs.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.asValue

internal class Markdown2HtmlInnerResult {
    suspend operator fun invoke(element: JsonElement, context: CallContext): String {
        return element.asValue().asText()
    }
}
