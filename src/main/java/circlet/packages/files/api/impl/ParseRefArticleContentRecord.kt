/*
 * Wraps parse_ArticleContentRecord in a callable object whose invoke forwards the JSON element and
 * call context and returns the parsed value.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_ArticleContentRecord

class ParseRefArticleContentRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_ArticleContentRecord(element, context)
    companion object { val INSTANCE = ParseRefArticleContentRecord() }
}
