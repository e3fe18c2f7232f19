/*
 * Singleton parser for ArticleContentRecord; calls forward to parse_ArticleContentRecord through
 * interface delegation.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.ArticleContentRecord

object ParseRefArticleContentRecord : suspend (JsonElement, CallContext) -> ArticleContentRecord by ::parse_ArticleContentRecord
