/*
 * Declares a non-single arena of article content records, with ArticleArena as its parent arena.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ArticleContentArena : ExtArena<ArticleContentRecord> {
    override val prefix: String = "ArticlesContent"
    override val isSingle: Boolean = false
    override val parent: Arena<*> = ArticleArena
}
