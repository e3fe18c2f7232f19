/*
 * Declares a non-single arena of article details records, with ArticleArena as its parent arena.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ArticleDetailsArena : ExtArena<ArticleDetailsRecord> {
    override val prefix: String = "ArticleDetails"
    override val isSingle: Boolean = false
    override val parent: Arena<*> = ArticleArena
}
