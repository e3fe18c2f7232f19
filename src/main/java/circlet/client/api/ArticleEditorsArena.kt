/*
 * Declares the single arena of article edit access records, with ArticleArena as its parent arena.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ArticleEditorsArena : ExtArena<ArticleEditAccessRecord> {
    override val prefix: String = "ArticleEditors"
    override val isSingle: Boolean = true
    override val parent: Arena<*> = ArticleArena
}
