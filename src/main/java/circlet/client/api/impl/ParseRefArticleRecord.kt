/*
 * Parser object for ArticleRecord, delegating each invoke to parse_ArticleRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.ArticleRecord

object ParseRefArticleRecord : suspend (JsonElement, CallContext) -> ArticleRecord by ::parse_ArticleRecord
