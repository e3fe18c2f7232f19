/*
 * Parses the importArticle reply element into a list using the call context.
 */
package circlet.blogs.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ImportArticleInnerResult {
    suspend operator fun invoke(element: JsonElement, context: CallContext): List<*> {
        return element.parseElement(context)
    }
}
