/*
 * Adapts parse_ArticleRecord into a callable object; invoke passes the element and call context
 * through unchanged and returns its result.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_ArticleRecord

class ParseRefArticleRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_ArticleRecord(element, context)
    companion object { val INSTANCE = ParseRefArticleRecord() }
}
