/*
 * Returns the single ArticleReactions instance, a Kotlin object, without reading the JSON input.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleReactions
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_ArticleReactions(reader: JsonElement, context: CallContext): ArticleReactions {
    return ArticleReactions
}
