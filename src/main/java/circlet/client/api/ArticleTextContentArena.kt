/*
 * Declares a non-single arena of article text content records, with ArticleArena as its parent
 * arena.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ArticleTextContentArena : ExtArena<ArticleTextContentRecord> {
    override val prefix: String = "ArticleTextContent"
    override val isSingle: Boolean = false
    override val parent: Arena<*> = ArticleArena
}
