/*
 * Declares a non-single arena of article channel records, with ArticleArena as its parent arena.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ArticleChannelArena : ExtArena<ArticleChannelRecord> {
    override val prefix: String = "ArticleChannel"
    override val isSingle: Boolean = false
    override val parent: Arena<*> = ArticleArena
}
