/*
 * Declares a non-single arena of article preview records, with ArticleArena as its parent arena.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ArticlePreviewArena : ExtArena<ArticlePreviewRecord> {
    override val prefix: String = "ArticlePreview"
    override val isSingle: Boolean = false
    override val parent: Arena<*> = ArticleArena
}
